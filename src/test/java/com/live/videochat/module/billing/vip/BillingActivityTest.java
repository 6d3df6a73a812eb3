/*
 * Buys a VIP plan from the splash screen through Alipay. The VIP page's first price row starts
 * SelectPayActivity. An order listener marks each new order paid for both PayTask and the server,
 * so tapping the first pay option is verified and the pay screen finishes with RESULT_PAY_SUCCESS.
 * That result is handed to the page by hand. The page must then show a VipView header with the
 * session's expiry, and AccountManager must report VIP.
 */
package com.live.videochat.module.billing.vip;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.awaitStarted;
import com.live.videochat.AppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.live.videochat.databinding.ViewVipBinding;
import com.live.videochat.databinding.ViewVipPriceBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.billing.vip.item.PriceView;
import com.live.videochat.module.billing.vip.item.VipView;
import com.live.videochat.module.billing.pay.SelectPayActivity;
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

/**
 * Subscribing to VIP from the program's start: the VIP page, a plan, SelectPayActivity, Alipay
 * (its stand-in) and the API stand-in's order and verification.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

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
    public void paidAlipaySubscriptionMakesTheUserVip() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        awaitStarted(splash);
        // Precondition: the fresh session is not VIP, so the later isVip check can only pass
        // because of this purchase.
        assertFalse(AccountManager.isVip());
        BillingActivity.start(splash, "me");
        final BillingActivity page = Robolectric.buildActivity(BillingActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        final RecyclerView list = page.binding.recyclerView;
        await("the VIP plans", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Position 1 is the first plan's price row, and position 0 is the header, which
                // becomes a VipView after the purchase.
                return list.findViewHolderForAdapterPosition(1) != null;
            }
        });
        AppTestSupport.tap(DataBindingUtil.<ViewVipPriceBinding>getBinding(
                ((PriceView) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0)).priceText);
        Intent payIntent = awaitStarted(page);
        final SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class, payIntent).setup().get();

        // Marks each order paid for both Alipay's PayTask and the server's verification as soon as
        // iab_make_order answers.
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
        assertEquals(SelectPayActivity.RESULT_PAY_SUCCESS, shadowOf(pay).getResultCode());
        // Delivers the pay screen's result to the VIP page by hand, with the same intent the page
        // started.
        shadowOf(page).receiveResult(payIntent, SelectPayActivity.RESULT_PAY_SUCCESS, null);
        // A VipView at the header position shows the list was rebuilt for the VIP account.
        await("the VIP header", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView.ViewHolder header = list.findViewHolderForAdapterPosition(0);
                return header != null && header.itemView instanceof VipView;
            }
        });
        assertTrue(AccountManager.isVip());
        String expiry = SessionManager.getInstance().getAccountInfo().userAccount.vipExpireTime;
        // Must be non-empty, or the text check below would pass on " expires" alone.
        assertFalse(expiry.isEmpty());
        assertEquals(expiry + " expires", DataBindingUtil.<ViewVipBinding>getBinding(
                ((VipView) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0)).priceText.getText().toString());
        assertTrue(page.binding.imageViewThree.getDrawable() != null);
    }
}
