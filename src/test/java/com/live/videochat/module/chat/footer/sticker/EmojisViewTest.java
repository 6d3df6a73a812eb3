/*
 * Wires up the app singletons and preferences by hand, then logs in a new random account through
 * ApiProvider against ApiStandIn with one extra category added, and waits for the session's main
 * info. The test sets a gems balance on the client that the server side has not got and places an
 * EmojisView in a bare activity. It lays the panel out until the view with id oy exists, then taps
 * it. It then waits for the toast carrying string o9 and checks that both lock views stay visible
 * and that the account's purchased list lacks the category. The await helper polls a condition
 * while draining the main looper and fails after ten seconds.
 */
package com.live.videochat.module.chat.footer.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.live.videochat.App;
import com.live.videochat.AppTestSupport;
import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.FragmentVideoHistoryBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.prefs.ConfigDefaults;
import com.live.videochat.stubs.api.ApiStandIn;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The sticker panel's unlock against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojisViewTest {

    /**
     * Given to ApiStandIn in setUp and looked for in purchasedEmojis at the end; it only has to
     * match in both places.
     */
    private static final int CATEGORY = 7701;

    /** A screen to hold the panel; its own layout does not matter. */
    public static class HostActivity extends VideoChatActivity<FragmentVideoHistoryBinding> {
        @Override
        protected int getLayoutId() {
            return R.layout.dl;
        }

        @Override
        protected void initViews() {
        }
    }

    @Before
    public void setUp() throws Exception {
        // as App's constructor does; the tests run on a plain Application
        Field app = App.class.getDeclaredField("instance");
        app.setAccessible(true);
        // Passing null as the target works only because the field is static.
        app.set(null, RuntimeEnvironment.getApplication());
        UIHelper.appContext = RuntimeEnvironment.getApplication();
        AppPreferences.init(RuntimeEnvironment.getApplication(), new ConfigDefaults.DefaultsFiller());
        // the session singleton outlives the tests before (its main info would pass the wait below)
        SessionManager.getInstance().clearSession();
        ApiStandIn.startShared().addCategory(CATEGORY, 1, 50);
        // A random openId gives each setUp its own account instead of reusing one an earlier test
        // changed.
        VCProto.LoginResponse login = ApiProvider.requestLogin(RequestParams.create()
                .put("openId", "sticker-" + UUID.randomUUID()).put("loginChannel", 4)).blockingFirst();
        SessionManager.getInstance().updateUserInfo(login.userInfo);
        SessionManager.getInstance().refreshMainInfo(null);
        // Polling until getMainInfo is non-null makes each test start only once the refresh above
        // has landed; clearSession is what keeps a stale value from passing at once.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SessionManager.getInstance().getMainInfo() != null;
            }
        });
    }

    @Test
    public void unlockRefusedForWantOfGemsKeepsTheCategoryLockedAndSaysSo() throws Exception {
        // the app still believes in gems the server has not got
        VCProto.AccountInfo believed = SessionManager.getInstance().getAccountInfo();
        // Changes the client copy only; the server account keeps whatever balance it was created
        // with.
        believed.userAccount.gemsBalance = 100;
        SessionManager.getInstance().updateAccountInfo(believed);
        // setup() drives the activity through create, start and resume, so its content view is
        // ready to receive the panel.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        final EmojisView panel = new EmojisView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(panel);
        panel.setOnStickerClickListener(null);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Measuring and laying out at 1080 by 1920 on every poll, with the looper drained
                // in between, lets views built by posted work appear and be found.
                panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                panel.layout(0, 0, 1080, 1920);
                return panel.findViewById(R.id.oy) != null;
            }
        });
        View unlock = panel.findViewById(R.id.oy);
        // The parent of unlock is what the visibility checks watch, both before and after the tap.
        View lock = (View) unlock.getParent();
        assertEquals(View.VISIBLE, lock.getVisibility());

        AppTestSupport.tap(unlock);
        // The expected text is resolved from resources before waiting, so each poll only compares
        // strings.
        final String refused = activity.getString(R.string.o9);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refused.equals(ShadowToast.getTextOfLatestToast());
            }
        });

        assertEquals(View.VISIBLE, lock.getVisibility());
        View tabLock = panel.findViewById(R.id.re);
        assertNotNull(tabLock);
        assertEquals(View.VISIBLE, tabLock.getVisibility());
        // Passes trivially on an empty array; it fails only if the refused unlock still added
        // CATEGORY.
        for (int id : SessionManager.getInstance().getAccountInfo().userAccount.purchasedEmojis) {
            assertFalse(id == CATEGORY);
        }
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is checked only after the condition fails, so a condition that is already
        // true returns without any waiting.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the tasks queued on the main looper so that posted callbacks and toasts are
            // delivered; the short sleep leaves time for work on other threads.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
