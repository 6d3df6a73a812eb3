package com.melvabex.sdk.thirdbizlib.share;

import static com.live.videochat.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.home.HomeTestSupport;
import com.live.videochat.module.mine.GuestMineFragment;
import com.live.videochat.module.mine.ShareActivity;
import com.live.videochat.stubs.api.ApiStandIn;
import com.melvabex.sdk.thirdbizlib.ShareResources;
import com.melvabex.sdk.thirdbizlib.share.activity.ShareEventActivity;
import com.melvabex.sdk.thirdbizlib.common.SdkHandles;
import com.meet.videochat.R;
import com.meet.videochat.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing the app to WeChat from the me page's share screen: its icon comes from the API
 * stand-in's download host (decoded for real in the native graphics mode), the share reaches
 * WeChat's SDK, and WeChat's answer (sent the way the WeChat SDK sends it) reaches the share screen
 * through WXEntryActivity and ShareHelper.callback.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    private ApiStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = HomeTestSupport.setUp();
    }

    @After
    public void tearDown() {
        HomeTestSupport.tearDown();
    }

    @Test
    public void weChatShareFromTheMePageReachesWeChatWithTheLinkAndReportsItsResult() throws Exception {
        // The icon address is set as a system property before home starts, under the key
        // ShareActivity defines.
        System.setProperty(ShareActivity.ICON_URL_PROPERTY, icon());
        HomeActivity home = HomeTestSupport.startHome();
        // WeChat is installed before any share button is tapped.
        installWeChat();

        // Page 3 of the home pages is cast to GuestMineFragment, so the cast fails if another
        // fragment sits there.
        GuestMineFragment mine = (GuestMineFragment) HomeTestSupport.page(home.getSupportFragmentManager(), 3);
        // the share row (binding_4), below the account block and two rows
        AppTestSupport.tap(((ViewGroup) mine.binding.layoutUser.getRoot().getParent()).getChildAt(3));
        ShareActivity share = HomeTestSupport.open(ShareActivity.class, shadowOf(home).getNextStartedActivity());
        AppTestSupport.tap(share.binding.wechatButton);
        // The link handed to WeChat must equal the app's share_url string.
        assertEquals(home.getString(R.string.share_url), sharedLink());

        Application app = RuntimeEnvironment.getApplication();
        // WeChat answers that the page was shared to a chat.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = "wechat" + System.currentTimeMillis();
        MMessageActV2.Args answer = new MMessageActV2.Args();
        // The target package and class send the response to this app's WXEntryActivity.
        answer.targetPkgName = app.getPackageName();
        answer.targetClassName = WXEntryActivity.class.getName();
        answer.bundle = new Bundle();
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // toBundle writes the response's fields into the same bundle as the token entry.
        // MMessageActV2.send then starts an activity with these args.
        resp.toBundle(answer.bundle);
        MMessageActV2.send(app, answer);
        // Robolectric only records the started intent, so WXEntryActivity is built from it by
        // hand. Its setup runs with the response extras.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        await("the reported share", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest toast must match this text exactly. await keeps polling until it
                // does.
                return "wx分享".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void shareSdksPanelStartedAsACallerDoesSendsTheLinkToWeChat() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        installWeChat();
        // The panel gets the same extras a caller passes: title, desc, url and the served icon
        // address.
        home.startActivity(new Intent(home, ShareEventActivity.class).putExtra("title", "Video chat")
                .putExtra("desc", "Come and chat").putExtra("url", "https://share.example/chat").putExtra("icon", icon()));
        ShareEventActivity panel = HomeTestSupport.open(ShareEventActivity.class, shadowOf(home).getNextStartedActivity());
        // Tapping the panel's ll_wechat view must share the url extra unchanged.
        AppTestSupport.tap(panel.findViewById(ShareResources.Id.ll_wechat));
        assertEquals("https://share.example/chat", sharedLink());
    }

    /** A share icon on the API stand-in's download host; its address. */
    private String icon() throws Exception {
        // A blank 8 by 8 ARGB bitmap compressed to PNG at quality 100. serve returns the address
        // it is served at.
        ByteArrayOutputStream icon = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
        return standIn.serve("share/icon.png", icon.toByteArray());
    }

    /** WeChat installed, the app's WeChat SDK told not to check its signature. */
    private static void installWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.metaData = new Bundle();
        // The metadata entry gives the fake WeChat package an open-SDK version, taken from the
        // SDK's own Build constant.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.TIMELINE_SUPPORTED_SDK_INT);
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // Replaces SdkHandles.wxApi, so later shares go through an API created for this
        // application.
        SdkHandles.wxApi = WXAPIFactory.createWXAPI(app, "YOUR_WX_APP_ID", false);
    }

    /** The link of the web page that WeChat's SDK hands WeChat, once it does. */
    private static String sharedLink() throws Exception {
        final Intent[] sent = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes each intent it returns, so the first non-null one must be stored or it is lost.
        await("the share at WeChat", () -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Req rebuilds the request from the intent's extras. The cast fails if the shared media is
        // not a web page object.
        return ((WXWebpageObject) new SendMessageToWX.Req(sent[0].getExtras()).message.mediaObject).webpageUrl;
    }
}
