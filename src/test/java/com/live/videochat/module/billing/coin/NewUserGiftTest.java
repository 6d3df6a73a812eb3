/*
 * Drives the first-recharge gift purchase end to end under Robolectric. The splash screen starts
 * the app, and the coin store, launched for a new user, starts the gift bag. Tapping the gift
 * bag's right-hand image starts SelectPayActivity for the sku first_recharge. An order listener
 * marks each order paid for both PayTask and the server as soon as it is made, so tapping the
 * first pay option completes. Results are then handed back by hand, from pay to gift and from gift
 * to store, with receiveResult, and the store is checked for the new balance and the hidden
 * banner.
 */
package com.live.videochat.module.billing.coin;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.awaitStarted;
import com.live.videochat.AppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.live.videochat.databinding.CoinNumberViewBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.billing.coin.item.CoinNumberView;
import com.live.videochat.module.billing.pay.SelectPayActivity;
import com.live.videochat.module.billing.vip.NewUserGiftBagActivity;
import com.live.videochat.module.splash.SplashActivity;
import com.live.videochat.stubs.api.ApiStandIn;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The new user's first-recharge gift from the program's start: the coin store opens the gift bag,
 * whose offer is bought through SelectPayActivity and Alipay (its stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserGiftTest {

    /**
     * Returned by startApp and kept so tearDown can clear the order listener this test installs.
     */
    private ApiStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppTestSupport.startApp();
    }

    @After
    public void tearDown() {
        // Cleared before end so the listener, which marks every order paid, does not keep acting
        // after this test.
        standIn.setOrderListener(null);
        AppTestSupport.end();
    }

    @Test
    public void newUserBuysTheFirstRechargeGiftFromTheCoinStore() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        awaitStarted(splash);
        // start builds the store's intent from the splash activity, and the next line takes that
        // intent back from the splash shadow to build the real store.
        BuyCoinActivity.start(splash, "me");
        final BuyCoinActivity store = Robolectric.buildActivity(BuyCoinActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // A new user: the store shows the gift's banner and opens the gift bag.
        Intent giftIntent = awaitStarted(store);
        assertEquals(NewUserGiftBagActivity.class.getName(), giftIntent.getComponent().getClassName());
        assertEquals(View.VISIBLE, store.binding.container.getVisibility());
        final RecyclerView list = store.binding.list;
        // The balance row is the adapter's first item. Waiting for its view holder means the list
        // has been bound, so the TextView read below is the one that must later show the new
        // balance.
        await("the balance", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        final TextView balance = DataBindingUtil.<CoinNumberViewBinding>getBinding(
                ((CoinNumberView) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0)).balanceText;
        // Read before paying. The last checks expect this value plus the gift's 300 coins, e.g. 50
        // before gives "350".
        long before = SessionManager.getInstance().getAccountInfo().userAccount.gemsBalance;

        NewUserGiftBagActivity gift = Robolectric.buildActivity(NewUserGiftBagActivity.class, giftIntent).setup().get();
        AppTestSupport.tap(gift.binding.rightImage);
        Intent payIntent = awaitStarted(gift);
        assertEquals("first_recharge", payIntent.getStringExtra("sku"));
        final SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class, payIntent).setup().get();
        standIn.setOrderListener(new Consumer<VCProto.IABMakeOrderResponse>() {
            @Override
            public void accept(VCProto.IABMakeOrderResponse order) {
                PayTask.setPaid(order.aliOrderInfo);
                standIn.setPaid(order.outOrderId);
            }
        });
        AppTestSupport.tap(pay.binding.layoutFirst);
        await("the verified payment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        // The pay screen's result code is handed to the gift bag as the answer to payIntent. The
        // gift bag finishing on it shows that it passes the result on.
        shadowOf(gift).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        assertTrue(gift.isFinishing());
        shadowOf(store).receiveResult(giftIntent, shadowOf(gift).getResultCode(), null);
        // Idles the main looper for a second so that work the result posted there runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Bought once: the banner goes, the gift's coins are shown, and the offer does not return.
        assertEquals(View.GONE, store.binding.container.getVisibility());
        assertEquals(String.valueOf(before + 300), balance.getText().toString());
        // Null means the store started nothing after the result, so the gift bag was not opened
        // again.
        assertNull(shadowOf(store).getNextStartedActivity());
    }
}
