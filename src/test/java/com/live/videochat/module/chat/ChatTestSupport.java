package com.live.videochat.module.chat;

import static com.live.videochat.AppTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import co.weldania.xmpp.XMPPManager;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.ApiClient;
import com.live.videochat.module.api.ApiRepository;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.splash.SplashActivity;
import com.live.videochat.stubs.api.ApiStandIn;
import com.meet.videochat.R;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The start of the chat and messages tests: App from the manifest, the splash screen's visitor
 * login through the API stand-in and prosody, and the waits that run the main looper meanwhile.
 */
public final class ChatTestSupport {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private ChatTestSupport() {
    }

    /** As StartUpTest's setUp: the app pointed at prosody, the stand-in up, a fresh install. */
    public static ApiStandIn setUp() throws Exception {
        System.setProperty(XMPPManager.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(XMPPManager.PORT_PROPERTY, "5222");
        ApiStandIn standIn = ApiStandIn.startShared();
        AppTestSupport.freshStart();
        return standIn;
    }

    /** Logs a visitor in through the splash screen and returns the home screen that it opens. */
    public static HomeActivity login() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        return open(HomeActivity.class, awaitStarted(splash));
    }

    /** Opens the screen that intent starts; tearDown closes it again. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }

    /** Closes a screen that open opened, as the back key does. */
    public static void close(Activity screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                controller.pause().stop().destroy();
                opened.remove(controller);
                return;
            }
        }
    }

    /** Waits for the logged-in user's balance at the API and in the app to be gems. */
    public static void awaitGems(final ApiStandIn standIn, final long gems) throws Exception {
        final String me = SessionManager.getInstance().getUserInfo().jid;
        try {
            AppTestSupport.await("a balance of " + gems, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return standIn.gems(me) == gems && AccountManager.getGemsBalance() == gems;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the API holds " + standIn.gems(me) + ", the app " + AccountManager.getGemsBalance());
        }
    }

    /**
     * Buys the coin package "coins_100" for the logged-in user, paid at the stand-in, and hands the
     * verified account to the session as the purchase screens do.
     */
    public static void buyGems(ApiStandIn standIn) throws Exception {
        // the login's main info first: its balance, handled later, would undo the purchase
        AppTestSupport.await("the login's main info", () -> SessionManager.getInstance().getMainInfo() != null
                && SessionManager.getInstance().getMainInfo().status == 1);
        final VCProto.UserInfo user = SessionManager.getInstance().getUserInfo();
        final String outOrderId = ApiClient.requestApi("iab_make_order", new Function<String, Observable<VCProto.IABMakeOrderResponse>>() {
            @Override
            public Observable<VCProto.IABMakeOrderResponse> apply(String url) {
                VCProto.IABMakeOrderRequest request = new VCProto.IABMakeOrderRequest();
                request.userInfo = user;
                request.sku = "coins_100";
                request.type = "inapp";
                request.platform = "alipay";
                return ApiRepository.getApi().requetMakeOrder(url, request);
            }
        }).blockingFirst().outOrderId;
        standIn.setPaid(outOrderId);
        VCProto.IABVerifyResponse verified = ApiClient.requestApi("iab_verify_china", new Function<String, Observable<VCProto.IABVerifyResponse>>() {
            @Override
            public Observable<VCProto.IABVerifyResponse> apply(String url) {
                VCProto.IABVerifyChinaRequest request = new VCProto.IABVerifyChinaRequest();
                request.userInfo = user;
                request.outOrderId = outOrderId;
                request.platform = "alipay";
                return ApiRepository.getApi().requestIabVerify(url, request);
            }
        }).blockingFirst();
        SessionManager.getInstance().updateAccountInfo(verified.accountInfo);
    }

    /** Gems spent on another device: a minute of video with a new anchor, straight at the API. */
    public static void spendElsewhere(ApiStandIn standIn, final int gems) {
        final VCProto.UserInfo user = SessionManager.getInstance().getUserInfo();
        final String anchor = standIn.addAnchor("elsewhere", gems);
        VCProto.VPBDealResponse deal = ApiClient.requestApi("vpb_deal", new Function<String, Observable<VCProto.VPBDealResponse>>() {
            @Override
            public Observable<VCProto.VPBDealResponse> apply(String url) {
                VCProto.VPBDealRequest request = new VCProto.VPBDealRequest();
                request.userInfo = user;
                request.targetJid = anchor;
                request.dealCounts = 1;
                return ApiRepository.getApi().requestVpbDeal(url, request);
            }
        }).blockingFirst();
        assertEquals(ApiStandIn.OK, deal.status);
    }

    /**
     * Closes the screens opened (a chat screen left open keeps the process-wide ChatManager from
     * notifying), logs out as StartUpTest's tearDown does, then runs what the main looper still
     * holds: a chat event left queued there when the test ends would leave the process-wide
     * listeners (observeOn the main thread) waiting on it in the next test.
     */
    public static void tearDown() throws Exception {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        AppTestSupport.end();
        for (int i = 0; i < 50; i++) {
            idle();
        }
    }

    public static void idle() throws Exception {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lays view out on a 1080 by 1920 screen, so its lists bind their rows. */
    public static void layOut(View panel) {
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 1920);
    }

    /**
     * Waits for the gift priced gems in the open gift panel and taps its row (the row that shows
     * the price, R.id.mk).
     */
    public static void tapGift(final View panel, final int gems) throws Exception {
        AppTestSupport.await("the gift in the panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layOut(panel);
                return findText(panel, R.id.mk, String.valueOf(gems)) != null;
            }
        });
        AppTestSupport.tap((View) findText(panel, R.id.mk, String.valueOf(gems)).getParent());
    }

    /** The text view under view with id (any id for 0) reading text; null if none. */
    public static TextView findText(View view, int id, String text) {
        return (TextView) AppTestSupport.findView(view, v -> (id == 0 || v.getId() == id) && v instanceof TextView
                && text.equals(((TextView) v).getText().toString()));
    }
}
