/*
 * Drives a new-user gift offer. fetchGiftReward asks the server for a reward; when one is active
 * it picks the first-recharge SKU with the smallest priority value from the session's main info
 * and reports it, with the countdown in milliseconds, through GiftCallback. bindView needs the
 * giftInfo that a successful fetch stores, so it is meant to run after the fetch. It loads the
 * gift image, starts a per-second mm:ss countdown that hides the views when it ends, and makes a
 * tap open the gift bag activity. A listener registered in the constructor calls onPurchased when
 * a successful VIP status change names the offered SKU.
 */
package com.live.videochat.module.billing2;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.billing.vip.NewUserGiftBagActivity;
import com.live.videochat.module.billing.vip.VipStatusDispatcher;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class NewUserGiftController {
    GiftCallback skuCache;
    TextView countdownView;
    View closeView;
    SkuItem newUserSku;
    VCProto.NewUserGiftInfo giftInfo;
    String source;
    private GiftCountDownTimer countDownTimer;
    /**
     * Fires onPurchased only when the change succeeded, a callback exists and a gift SKU has been
     * chosen by a fetch.
     */
    private VipStatusDispatcher.VipStatusListener purchaseListener = new VipStatusDispatcher.VipStatusListener() {
        @Override
        public final void onStatusChanged(boolean success, String status, String currentSku) {
            if (success && skuCache != null && newUserSku != null) {
                // Matches on product id, so purchases of any other SKU are ignored.
                if (TextUtils.equals(currentSku, newUserSku.getProductId())) {
                    skuCache.onPurchased();
                }
            }
        }
    };

    public NewUserGiftController(GiftCallback skuCache, String source) {
        this.skuCache = skuCache;
        this.source = source;
        VipStatusDispatcher.addListener(purchaseListener);
    }

    public final void fetchGiftReward(final int position) {
        SessionManager.getInstance();
        // Anchors get neither a request nor a GiftCallback call.
        if (SessionManager.isCurrentUserAnchor()) {
            return;
        }

        // Sends the reward type and the caller's position; the server response decides whether a
        // gift is active.
        RequestParams params = new RequestParams();
        params.put("rewardType", 2);
        params.put("position", position);

        Observable<VCProto.RewardResponse> observable = ApiProvider.requestReward(params);
        RxUtils.subscribe(observable, new Consumer<VCProto.RewardResponse>() {
            @Override
            public final void accept(VCProto.RewardResponse response) throws Exception {
                int countDownMs = 0;
                // A gift counts as active only with status 1 and a nonzero countdown. Otherwise
                // countDownMs stays 0, newUserSku and giftInfo keep whatever an earlier fetch set,
                // and the callback still receives them.
                if (response != null && response.status == 1 && response.countDown != 0) {
                    // parse from MainInfoResponse before process newUserSku
                    final Map<Integer, Map<String, SkuItem>> byPlacement = parseSkusByPlacement();
                    final Map<Integer, List<SkuItem>> skusByPlacement = new HashMap<>();
                    for (Integer placement : byPlacement.keySet()) {
                        final List<SkuItem> skuItems = new ArrayList<>(byPlacement.get(placement).values());
                        if (!skuItems.isEmpty()) {
                            // Sorts ascending by priority, so priorities 3, 1, 2 become 1, 2, 3
                            // and index 0 holds the item with priority 1.
                            Collections.sort(skuItems, new SkuCache.SkuPriorityComparator());
                        }
                        skusByPlacement.put(placement, skuItems);
                    }

                    // set newUserSku and countDownMs
                    List<SkuItem> giftSkuItems = skusByPlacement.get(Placement.FIRST_RECHARGE.value);
                    // Null when main info has no first-recharge SKUs.
                    newUserSku = giftSkuItems != null && giftSkuItems.size() > 0 ? giftSkuItems.get(0) : null;
                    // The server gives seconds: a countDown of 90 becomes 90000 ms.
                    countDownMs = response.countDown * 1000;
                    giftInfo = response.newUserGiftInfo;
                }

                if (skuCache != null) {
                    skuCache.onRewardReceived(newUserSku, countDownMs);
                }
            }
        });
    }

    // groups the skus of the MainInfoResponse by placement value
    private static Map<Integer, Map<String, SkuItem>> parseSkusByPlacement() {
        // Same grouping as SkuCache.groupSkusByPlacement, done here so this controller does not
        // need a SkuCache.
        Map<Placement, Map<String, VCProto.IabSku>> skusByPlacement = new HashMap<>();
        VCProto.MainInfoResponse mainInfo = SessionManager.getInstance().getMainInfo();
        if (mainInfo != null && mainInfo.iabSkus != null && mainInfo.iabSkus.length > 0) {
            for (VCProto.IabSku sku : mainInfo.iabSkus) {
                Placement placement = Placement.fromValue(sku.placement);
                Map<String, VCProto.IabSku> map = skusByPlacement.get(placement);
                if (map == null) {
                    map = new HashMap<>();
                }
                // If a placement lists the same SKU id twice, the later entry replaces the earlier
                // one.
                map.put(sku.sku, sku);
                skusByPlacement.put(placement, map);
            }
        }

        // Re-keys each group by the placement's int value and converts every IabSku to a SkuItem.
        Map<Integer, Map<String, SkuItem>> byPlacement = new HashMap<>();
        for (Placement placement : skusByPlacement.keySet()) {
            Map<String, SkuItem> skuToSkuItemMap = new HashMap<>();
            for (Map.Entry<String, VCProto.IabSku> entry : skusByPlacement.get(placement).entrySet()) {
                skuToSkuItemMap.put(entry.getKey(), SkuItem.parse(entry.getValue()));
            }
            byPlacement.put(placement.value, skuToSkuItemMap);
        }
        return byPlacement;
    }

    public final void bindView(View close, ImageView background, TextView countdown, int countDownMs) {
        // Cancels the earlier timer so a second bind does not leave two timers writing to the
        // views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        closeView = close;
        countdownView = countdown;
        // Without gift info from a fetch, the close view is hidden and no countdown starts.
        if (giftInfo == null) {
            closeView.setVisibility(View.GONE);
            return;
        }
        ImageLoader.loadImage(background, giftInfo.newUserFloat);

        // start count down
        countDownTimer = new GiftCountDownTimer(countDownMs, 1000L); // tick every 1s
        countDownTimer.start();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Opens the gift bag only when the view's context is an Activity; otherwise the
                // tap does nothing.
                if (v.getContext() instanceof Activity) {
                    EventTracker.reportEventBySource(source);
                    openGiftBag((Activity) v.getContext());
                }
            }
        });
    }

    /**
     * Passes the fields set by the last fetch, which may be null if no gift was active.
     */
    public final void openGiftBag(Activity activity) {
        NewUserGiftBagActivity.start(activity, newUserSku, source, giftInfo);
    }

    /**
     * Lets the owner stop view updates, for example when the screen goes away; the views keep
     * their last text.
     */
    public final void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public interface GiftCallback {
        void onRewardReceived(SkuItem skuItem, int countDownMs);

        void onPurchased();
    }

    /**
     * Inner class, so its callbacks write to the controller's current countdownView and closeView.
     */
    final class GiftCountDownTimer extends CountDownTimer {
        private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

        /**
         * @param millisInFuture The number of millis in the future from the call
         *                       to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                       is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public GiftCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // A remaining duration is formatted as a time of day; GMT keeps 90000 ms at 01:30
            // instead of shifting it by the device's zone offset.
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        }

        @Override public final void onTick(long millisUntilFinished) {
            // text format mm:ss
            countdownView.setText(timeFormat.format(millisUntilFinished));
        }

        /**
         * When the time runs out, both the countdown text and the close view are hidden.
         */
        @Override public final void onFinish() {
            countdownView.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
        }
    }
}
