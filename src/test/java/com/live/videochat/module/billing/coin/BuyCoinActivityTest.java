/*
 * Walks one coin purchase from app start through the coin store and SelectPayActivity to the
 * payment result. ApiStandIn's order listener and PayTask.setPaid decide when a payment counts as
 * paid. The first attempt runs with no listener set, so the order stays unpaid. The second attempt
 * sets the listener, so the new order is marked paid on both the payment side and the server
 * before the app verifies it. The balance shown in the store's first row is compared before and
 * after, and tearDown clears the listener.
 */
package com.live.videochat.module.billing.coin;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.awaitStarted;
import static com.live.videochat.AppTestSupport.dialogBinding;
import com.live.videochat.AppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.live.videochat.databinding.BuyCoinsViewBinding;
import com.live.videochat.databinding.CoinNumberViewBinding;
import com.live.videochat.databinding.FirstRushBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.billing.coin.item.BuyCoinsView;
import com.live.videochat.module.billing.coin.item.CoinNumberView;
import com.live.videochat.module.billing.pay.SelectPayActivity;
import com.live.videochat.module.dialog.FirstRushDialog;
import com.live.videochat.module.login.LoginActivity;
import com.live.videochat.module.splash.SplashActivity;
import com.live.videochat.stubs.api.ApiStandIn;
import com.meet.videochat.R;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying coins from the program's start: the coin store, a package, SelectPayActivity, Alipay
 * (its stand-in) and the API stand-in's order and verification.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyCoinActivityTest {

    private ApiStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppTestSupport.startApp();
    }

    @After
    public void tearDown() {
        standIn.setOrderListener(null);
        AppTestSupport.end();
    }

    @Test
    public void alipayPurchaseFailsUnpaidThenRaisesTheShownBalanceAndOffersTheVisitorSignInWhenPaid() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        awaitStarted(splash);
        // The store's intent is started from the splash and taken from the splash's shadow to
        // build the store; "me" is passed as given.
        BuyCoinActivity.start(splash, "me");
        final BuyCoinActivity store = Robolectric.buildActivity(BuyCoinActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // A new user: the store first opens the first-recharge gift bag, which the user leaves.
        awaitStarted(store);
        final RecyclerView list = store.binding.list;
        // Row 1, the first package, exists only once the packages have loaded; row 0 holds the
        // balance.
        await("the coin packages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(1) != null;
            }
        });
        final TextView balance = DataBindingUtil.<CoinNumberViewBinding>getBinding(
                ((CoinNumberView) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0)).balanceText;
        // The session balance before buying, which the text must still show after the failed
        // attempt and show plus the package's count after the paid one.
        final long before = SessionManager.getInstance().getAccountInfo().userAccount.gemsBalance;
        BuyCoinsViewBinding coins = DataBindingUtil.getBinding(
                ((BuyCoinsView) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0));
        final long counts = Long.parseLong(coins.coinCountText.getText().toString());

        // Tapping the package price starts SelectPayActivity.
        AppTestSupport.tap(coins.priceText);
        Intent payIntent = awaitStarted(store);
        final SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class, payIntent).setup().get();

        // Unpaid: the stand-ins' answer. The failure shows and the balance stays.
        AppTestSupport.tap(pay.binding.layoutFirst);
        await("the failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the toast with the failure string before checking that the balance
                // text has not changed.
                return store.getString(R.string.ji).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(String.valueOf(before), balance.getText().toString());

        // The payer pays this time, and Alipay tells the server so.
        standIn.setOrderListener(new Consumer<VCProto.IABMakeOrderResponse>() {
            @Override
            public void accept(VCProto.IABMakeOrderResponse order) {
                // Both marks are made when the order is created, so the payment call and the
                // verification that follows both see it as paid.
                PayTask.setPaid(order.aliOrderInfo);
                standIn.setPaid(order.outOrderId);
            }
        });
        AppTestSupport.tap(pay.binding.layoutFirst);
        await("the verified payment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pay screen finishing signals that verification succeeded; its result code is
                // checked next.
                return pay.isFinishing();
            }
        });
        assertEquals(SelectPayActivity.RESULT_PAY_SUCCESS, shadowOf(pay).getResultCode());
        // The result is passed to the store by hand, and idling the looper lets it refresh the
        // text; for example, a balance of 0 and a 100-coin package should show 100.
        shadowOf(store).receiveResult(payIntent, SelectPayActivity.RESULT_PAY_SUCCESS, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(before + counts), balance.getText().toString());

        // The visitor who paid is offered to sign in (the first-rush prompt), once.
        AppTestSupport.tap(dialogBinding(FirstRushBinding.class).confirmButton);
        // Confirming the first-rush dialog opens LoginActivity with "from" set to
        // visitor_paid_signin.
        Intent login = shadowOf(store).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("visitor_paid_signin", login.getStringExtra("from"));
        // Asking for the prompt again must show no dialog, so it appears only once.
        FirstRushDialog.showFirstRushDialog(store);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
