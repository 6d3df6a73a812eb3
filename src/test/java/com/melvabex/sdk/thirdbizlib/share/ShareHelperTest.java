package com.melvabex.sdk.thirdbizlib.share;

import static com.live.videochat.AppTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.home.HomeTestSupport;
import com.live.videochat.module.mine.ShareActivity;
import com.meet.videochat.R;
import com.meet.videochat.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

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
 * Sharing the app to WeChat from the share screen, as the "me" page opens it. No WeChat app is
 * installed here, so ShareHelper says so; WeChat's answer to a share (sent the way the WeChat SDK
 * sends it) reaches the share screen through WXEntryActivity and ShareHelper.callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.setUp();
    }

    @After
    public void tearDown() {
        HomeTestSupport.tearDown();
    }

    @Test
    public void weChatShareReportsItsResultToTheShareScreen() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        ShareActivity.launch(home, home.getString(R.string.share_title), home.getString(R.string.share_desc),
                home.getString(R.string.share_icon_url), home.getString(R.string.share_url));
        ShareActivity share = HomeTestSupport.open(ShareActivity.class, shadowOf(home).getNextStartedActivity());

        share.binding.wechatButton.performClick();
        await("WeChat missing", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "您未安装微信，请选择其他方式分享".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // WeChat answers that the page was shared to a chat.
        Application app = RuntimeEnvironment.getApplication();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = "wechat" + System.currentTimeMillis();
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        answer.targetClassName = WXEntryActivity.class.getName();
        answer.bundle = new Bundle();
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        resp.toBundle(answer.bundle);
        MMessageActV2.send(app, answer);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        await("the reported share", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "wx分享".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
