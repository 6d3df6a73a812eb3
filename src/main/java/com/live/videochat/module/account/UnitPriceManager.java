/*
 * Caches per-jid unit prices for message and video chats, fetched by refreshPrices and read
 * through getUnitPrice. A jid without a fetched price gets a shared default of 1 per message and
 * 30 per video chat. The package-private map is also emptied by SessionManager.clearSession.
 * SessionManager calls refreshPrices on each login, and the requesting flag keeps at most one
 * fetch running.
 */
package com.live.videochat.module.account;

import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.support.rx.RxUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class UnitPriceManager {

    private static volatile UnitPriceManager instance;

    /**
     * key : anchor jid
     */
    Map<String, VCProto.UnitPrice> pricesByJid = new HashMap<>();


    /**
     * True while a fetch runs. It is cleared on both success and error so that the next
     * refreshPrices can start.
     */
    private AtomicBoolean requesting;

    private UnitPriceManager() {
        requesting = new AtomicBoolean(false);
        listeners = new HashSet<>();
    }

    public static UnitPriceManager getInstance() {
        if (instance == null) {
            synchronized (UnitPriceManager.class) {
                if (instance == null) {
                    instance = new UnitPriceManager();
                }
            }
        }
        return instance;
    }


    final public void refreshPrices() {
        // getAndSet makes the check and the set one atomic step, so two concurrent calls cannot
        // both start a request.
        if (requesting.getAndSet(true)) {
            return; // 同一时间只能有一个请求进行
        }
        RxUtils.subscribe(ApiProvider.requestUnitPrice(), new Consumer<VCProto.UnitPriceResponse>() {
            @Override
            public final void accept(VCProto.UnitPriceResponse response) throws Exception {
                requesting.set(false);

                if (response != null && response.status == 1) {
                    VCProto.UnitPrice[] prices = response.unitPrices;
                    // A missing or empty list keeps the previous prices. A non-empty list replaces
                    // the map entirely, and a later duplicate jid overwrites an earlier one.
                    if (prices != null && prices.length > 0) {
                        pricesByJid.clear();
                        for (VCProto.UnitPrice price : prices) {
                            pricesByJid.put(price.jid, price);
                        }
                    }
                    for (Object listener : listeners) {
                    }
                } else {
                    for (Object listener : listeners) {
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) throws Exception {
                requesting.set(false);

                for (Object listener : listeners) {
                }
            }

        });
    }

    private Set<Object> listeners;

    private VCProto.UnitPrice defaultPrice;

    /**
     * Returns the fetched price or the shared default. The one default object is reused for every
     * unknown jid, and its jid field is set on each call, so it always holds the most recently
     * looked-up jid.
     */
    public final VCProto.UnitPrice getUnitPrice(String jid) {
        VCProto.UnitPrice price = pricesByJid.get(jid);
        if (price == null) {
            if (defaultPrice == null) {
                defaultPrice = new VCProto.UnitPrice();
                defaultPrice.msgChatPrice = 1;
                defaultPrice.videoChatPrice = 30;
            }
            price = defaultPrice;
            price.jid = jid;   // 虽然是默认价格，但必须要把默认Jid传回来
        }
        return price;
    }
}
