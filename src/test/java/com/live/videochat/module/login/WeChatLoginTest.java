package com.live.videochat.module.login;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.awaitStarted;
import com.live.videochat.AppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.splash.SplashActivity;
import com.live.videochat.stubs.api.ApiStandIn;
import com.meet.videochat.R;
import com.meet.videochat.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat sign-in from the login screen. No WeChat app is installed here, so the button shows the
 * failure; WeChat's answer (a SendAuth code, sent the way the WeChat SDK sends it) reaches the
 * waiting screen through WXEntryActivity and signs in through the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private ApiStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppTestSupport.startApp();
    }

    @After
    public void tearDown() {
        // Reset here as well, so refusal is off even when the test fails while it is still on.
        standIn.setRefuseLogin(false);
        AppTestSupport.end();
    }

    @Test
    public void weChatCodeFromWXEntryActivitySignsInAndOpensHome() throws Exception {
        // Refusal covers only the splash screen's own login; it is lifted once LoginActivity is
        // set up, so the WeChat code can sign in.
        standIn.setRefuseLogin(true);
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, awaitStarted(splash)).setup().get();
        standIn.setRefuseLogin(false);

        AppTestSupport.tap(login.findViewById(R.id.m2));
        await("the failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.getString(R.string.nf).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The failed tap must leave the login screen where it is, starting no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        // WeChat answers the sign-in with a code.
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wechat-code-" + UUID.randomUUID();
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        answer.targetClassName = WXEntryActivity.class.getName();
        answer.bundle = new Bundle();
        // The bundle carries this token entry alongside the response fields that toBundle writes.
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        resp.toBundle(answer.bundle);
        // send starts an activity, and its intent is taken from the application's shadow to set up
        // WXEntryActivity.
        MMessageActV2.send(app, answer);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        // The home screen must be started from the login screen, not from WXEntryActivity.
        assertEquals(HomeActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        // The session signed in with the code must have role 2.
        assertEquals(2, SessionManager.getInstance().getUserInfo().role);
    }
}
