package com.live.videochat.module.live.call;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.weldania.xmpp.XMPPTestServer;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.chat.ChatTestSupport;
import com.live.videochat.module.live.LiveActivity;
import com.live.videochat.module.splash.SplashActivity;
import com.live.videochat.stubs.api.ApiStandIn;
import com.meet.videochat.R;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

/**
 * The call screen's billing as the app opens it: App from the manifest, the splash screen's
 * visitor login, gems bought at the API stand-in, then LiveActivity.startCall with an anchor on
 * prosody.
 */
@RunWith(RobolectricTestRunner.class)
public class InCallBillingTest {

    private ApiStandIn standIn;
    private XMPPTCPConnection peer;
    private final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
    private ActivityController<LiveActivity> live;

    @Before
    public void setUp() throws Exception {
        standIn = AppTestSupport.startApp();
    }

    @After
    public void tearDown() throws Exception {
        if (live != null) {
            live.pause().stop().destroy();
        }
        AppTestSupport.end();
        if (peer != null) {
            peer.disconnect();
        }
    }

    @Test
    public void giftFromTheCallsPanelCostsItsGemsAndReachesTheAnchor() throws Exception {
        String giftId = "kiss-" + UUID.randomUUID();
        standIn.addProp("call gifts", giftId, 41);
        final VideoCallFragment2 call = openCall();
        long before = AccountManager.getGemsBalance();

        call.getView().findViewById(R.id.lo).performClick();
        final View panel = call.binding.giftsView;
        await("the gift in the panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layOut(panel);
                return findText(panel, R.id.mk, "41") != null;
            }
        });
        ((View) findText(panel, R.id.mk, "41").getParent()).performClick();

        assertTrue(nextReceived().toXML().toString().contains(giftId));
        assertEquals(before - 41, AccountManager.getGemsBalance());
    }

    /** Logs in, buys gems, makes an anchor on prosody and calls it as the app does. */
    private VideoCallFragment2 openCall() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        awaitStarted(splash);
        ChatTestSupport.buyGems(standIn);
        String anchor = XMPPTestServer.register("anchor");
        peer = XMPPTestServer.peer(anchor);
        peer.addAsyncStanzaListener(stanza -> received.add((Message) stanza), MessageTypeFilter.CHAT);
        // a phone with a front camera and a microphone, which the call screen asks for
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        LiveActivity.startCall(splash, SessionManager.getInstance().getUserInfo().jid, anchor, "video", "test");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        live = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        final VideoCallFragment2 call = (VideoCallFragment2) live.get().getSupportFragmentManager().findFragmentById(R.id.gj);
        await("the chat thread with the anchor", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return call.presenter.messageRoom.thread != null;
            }
        });
        return call;
    }

    private Message nextReceived() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        Message message = null;
        while (message == null && System.currentTimeMillis() < end) {
            ChatTestSupport.idle();
            message = received.poll(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull("nothing reached the anchor", message);
        return message;
    }

    private static void layOut(View panel) {
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 1920);
    }

    private static TextView findText(View view, int id, String text) {
        if ((id == 0 || view.getId() == id) && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
