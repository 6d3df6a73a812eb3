/*
 * Drives a WeChat coin purchase from the splash screen. The store's second list item, a coin
 * package, is tapped, SelectPayActivity is built from the intent the store started, and the second
 * pay option is tapped. The order listener only captures the order that was made. Once the failure
 * toast shows, the test marks that order paid on the server and builds a PayResp carrying the
 * order's prepay id. The PayResp is packed into an MMessageActV2 bundle aimed at
 * WXPayEntryActivity and sent, and the activity this starts is set up. The pay screen must then
 * finish with RESULT_PAY_SUCCESS, and the balance must have grown by the package's coin count.
 */
package com.live.videochat.module.billing.pay;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.awaitStarted;
import com.live.videochat.AppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.live.videochat.databinding.BuyCoinsViewBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.billing.coin.BuyCoinActivity;
import com.live.videochat.module.billing.coin.item.BuyCoinsView;
import com.live.videochat.module.splash.SplashActivity;
import com.live.videochat.stubs.api.ApiStandIn;
import com.meet.videochat.R;
import com.meet.videochat.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying with WeChat from the coin store. No WeChat app is installed here, so choosing WeChat makes
 * the order (iab_make_order with WeChat's order fields) and shows the failure; WeChat's answer for
 * that order (a PayResp, sent the way the WeChat SDK sends it) reaches SelectPayActivity through
 * WXPayEntryActivity and the order is verified with iab_verify_china.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {

    private ApiStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppTestSupport.startApp();
    }

    @After
    public void tearDown() {
        // Cleared so the capturing listener does not outlive this test.
        standIn.setOrderListener(null);
        AppTestSupport.end();
    }

    @Test
    public void weChatAnswerThroughWXPayEntryActivityIsVerifiedAndCredited() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        awaitStarted(splash);
        BuyCoinActivity.start(splash, "me");
        BuyCoinActivity store = Robolectric.buildActivity(BuyCoinActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // A new user: the store first opens the first-recharge gift bag, which the user leaves.
        awaitStarted(store);
        final RecyclerView list = store.binding.list;
        await("the coin packages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Position 1 is the first coin package, and position 0 holds another row, so
                // waiting on 1 means the packages are bound.
                return list.findViewHolderForAdapterPosition(1) != null;
            }
        });
        BuyCoinsViewBinding coins = DataBindingUtil.getBinding(
                ((BuyCoinsView) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0));
        // Expected balance is the current balance plus the package's shown coin count, e.g. 1000
        // and a label of "60" give 1060. A label that is not a plain number would throw here.
        long expected = SessionManager.getInstance().getAccountInfo().userAccount.gemsBalance
                + Long.parseLong(coins.coinCountText.getText().toString());
        AppTestSupport.tap(coins.priceText);
        final SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class, awaitStarted(store)).setup().get();
        // A one-slot array so the anonymous listener can hand the order out. It is read only after
        // the failure toast, by which time the order has been made.
        final VCProto.IABMakeOrderResponse[] made = new VCProto.IABMakeOrderResponse[1];
        standIn.setOrderListener(new Consumer<VCProto.IABMakeOrderResponse>() {
            @Override
            public void accept(VCProto.IABMakeOrderResponse order) {
                made[0] = order;
            }
        });

        AppTestSupport.tap(pay.binding.layoutSecond);
        await("the failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the latest toast is that string, shown once the order exists and
                // WeChat cannot be opened.
                return pay.getString(R.string.ji).equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // The payer pays the order in WeChat; WeChat tells the server, then answers the app.
        standIn.setPaid(made[0].outOrderId);
        PayResp resp = new PayResp();
        // Copied from the order's WeChat fields so the answer refers to the order just made.
        resp.prepayId = made[0].wechatOrderInfo.prepayid;
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.bundle = new Bundle();
        // Set as WeChat's own answers carry it, so the bundle is read as one.
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        resp.toBundle(answer.bundle);
        // send starts the target activity on the application. The next line builds
        // WXPayEntryActivity from that recorded start, which passes the PayResp on.
        MMessageActV2.send(app, answer);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        await("the verified payment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.isFinishing();
            }
        });

        assertEquals(SelectPayActivity.RESULT_PAY_SUCCESS, shadowOf(pay).getResultCode());
        // The session's balance is compared after finishing, so verification must already have
        // updated the session.
        assertEquals(expected, SessionManager.getInstance().getAccountInfo().userAccount.gemsBalance);
    }
}
