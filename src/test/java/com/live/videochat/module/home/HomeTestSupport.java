package com.live.videochat.module.home;

import static com.live.videochat.AppTestSupport.awaitStarted;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import co.weldania.xmpp.XMPPManager;

import com.live.videochat.AppTestSupport;
import com.live.videochat.App;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.splash.SplashActivity;
import com.live.videochat.stubs.api.ApiStandIn;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The program's start for the tests of the home screen's areas, as StartUpTest runs it: App from
 * the manifest, the API stand-in and prosody, a visitor logged in through the splash screen.
 */
public final class HomeTestSupport {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private HomeTestSupport() {
    }

    /** StartUpTest's setUp: the XMPP host, the shared API stand-in, a fresh install. */
    public static ApiStandIn setUp() throws Exception {
        System.setProperty(XMPPManager.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(XMPPManager.PORT_PROPERTY, "5222");
        ApiStandIn standIn = ApiStandIn.startShared();
        AppTestSupport.freshStart();
        return standIn;
    }

    /**
     * Destroys the screens the test opened and logs out, leaving the session singleton, which
     * outlives the test, empty for the next test class.
     */
    public static void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        AppTestSupport.end();
        SessionManager.getInstance().clearSession();
    }

    /** Opens the screen with the intent (null for none) through create, start and resume. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Logs a visitor in through the splash screen and returns the home screen it opens. */
    public static HomeActivity startHome() throws Exception {
        Activity splash = open(SplashActivity.class, null);
        Intent home = awaitStarted(splash, HomeActivity.class);
        return open(HomeActivity.class, home);
    }

    /**
     * Logs jid (an account of the stand-in, e.g. an anchor) in through the splash screen's account
     * login and returns the home screen it opens.
     */
    public static HomeActivity startHomeAs(ApiStandIn standIn, String jid) throws Exception {
        // the account login (loginType 1) with jid as the account
        standIn.bindLogin(1, jid, jid);
        return startHomeWithAccount(jid);
    }

    /**
     * Logs in through the splash screen's account login (a signed-in user, new to the stand-in
     * unless bound) and returns the home screen it opens.
     */
    public static HomeActivity startHomeWithAccount(String account) throws Exception {
        String channel = App.channel;
        // the channel whose splash screen logs in with an account and a code
        App.channel = "C0";
        try {
            SplashActivity splash = open(SplashActivity.class, null);
            splash.binding.secondEditText.setText(account);
            AppTestSupport.tap(splash.binding.firstButton);
            Intent home = awaitStarted(splash, HomeActivity.class);
            return open(HomeActivity.class, home);
        } finally {
            App.channel = channel;
        }
    }

    /** The page at position of the pager that manager's fragments fill. */
    public static Fragment page(FragmentManager manager, int position) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getTag() != null && fragment.getTag().endsWith(":" + position)) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + position);
    }
}
