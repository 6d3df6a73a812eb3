/*
 * Drives the app from its launch screen under Robolectric. AppTestSupport.startApp brings up the
 * app and ApiStandIn before each test, and AppTestSupport.end stops them afterwards. Each test
 * opens SplashActivity or a settings screen, then uses awaitStarted to wait for the next activity
 * intent. It builds that activity from the intent, because Robolectric records started activities
 * but does not launch them, and so follows the chain of screens. The XMPP tests bring in a second
 * client connection or a call signaling component and aim it at the jid of the user who is logged
 * in.
 */
package com.live.videochat;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.awaitStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import co.weldania.core.ChatCore;
import co.weldania.xmpp.XMPPManager;
import co.weldania.xmpp.XMPPTestServer;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManagerTest;

import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.MessageChatActivity;
import com.live.videochat.module.dialog.ConnectConflictActivity;
import com.live.videochat.module.guide.GuideDialog;
import com.live.videochat.module.guide.GuideVideoActivity;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.live.LiveActivity;
import com.live.videochat.module.login.LoginActivity;
import com.live.videochat.module.setting.SettingActivity;
import com.live.videochat.module.setting.upgrade.SelfUpgradeActivity;
import com.live.videochat.module.splash.SplashActivity;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.stubs.api.ApiStandIn;
import com.live.videochat.stubs.xmpp.CallSignalingComponent;
import com.meet.videochat.R;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program as it starts: App from the manifest, then the splash screen and what it opens, with
 * the API stand-in and prosody (stubs/prosody) running.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * The ApiStandIn handle from startApp; tests switch its answers, and tearDown turns the login
     * refusal and welfare switches back off so the next test starts with both off.
     */
    private ApiStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppTestSupport.startApp();
    }

    @After
    public void tearDown() {
        standIn.setRefuseLogin(false);
        standIn.setNewUserWelfare(false);
        AppTestSupport.end();
    }

    @Test
    public void visitorLoginTakesTheSplashScreenToHome() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);

        // A visitor login with no switches set leads the splash to HomeActivity.
        assertEquals(HomeActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
        String jid = SessionManager.getInstance().getUserInfo().jid;
        // Role 3 is what the visitor login leaves in the session; the account-and-code login in
        // the logout test leaves role 2.
        assertEquals(3, SessionManager.getInstance().getUserInfo().role);
        // The chat layer has to be authenticated as the same jid the API login returned.
        assertEquals(jid, ChatCore.auth().getCurrentUserEntityID());
    }

    @Test
    public void newUserWithTheWelfareIsShownTheGuideThatLeadsToItsVideo() throws Exception {
        standIn.setNewUserWelfare(true);
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // Home is built from the intent the splash started, and with the welfare switch on, home
        // itself goes on to start GuideDialog.
        Activity home = Robolectric.buildActivity(HomeActivity.class, awaitStarted(splash)).setup().get();
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals(GuideDialog.class.getName(), guide.getComponent().getClassName());

        GuideDialog dialog = Robolectric.buildActivity(GuideDialog.class, guide).setup().get();
        // no idle anchor to be put straight through to (the hot list stores them)
        AppPreferences.getInstance().putString2("anchor_status_idle", "[]");
        // With the stored idle list empty, this click has no anchor to put through to, so it
        // starts GuideVideoActivity.
        dialog.binding.contentLayout.performClick();
        assertEquals(GuideVideoActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLoginOpensTheLoginScreenWhoseVisitorEntryLogsIn() throws Exception {
        // With login refused, the splash falls back to LoginActivity instead of Home.
        standIn.setRefuseLogin(true);
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent login = awaitStarted(splash);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The refusal is lifted before the login screen is built so that the visitor login it
        // makes succeeds.
        standIn.setRefuseLogin(false);
        Activity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Two taps, in this order, reach the visitor login; the views are used as their ids stand.
        AppTestSupport.tap(screen.findViewById(R.id.m2));
        AppTestSupport.tap(screen.findViewById(R.id.ha));
        // The form of awaitStarted that takes a class waits for HomeActivity in particular, not
        // just any next activity.
        assertEquals(HomeActivity.class.getName(), awaitStarted(screen, HomeActivity.class).getComponent().getClassName());
        assertEquals(3, SessionManager.getInstance().getUserInfo().role);
    }

    @Test
    public void logoutFromSettingsReturnsToLoginAndClearsTheStoredLogin() throws Exception {
        // the channel whose splash screen logs in with an account and a code
        App.channel = "C0";
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The text typed in the second field is the code for this login, which yields role 2
        // rather than the visitor's 3.
        splash.binding.secondEditText.setText("logout-test");
        AppTestSupport.tap(splash.binding.firstButton);
        awaitStarted(splash);
        assertEquals(2, SessionManager.getInstance().getUserInfo().role);

        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        AppTestSupport.tap(settings.binding.tvLogOut);
        // Logging out waits on a dialog, and tapping this view in the latest dialog goes through
        // with it.
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.k0));

        assertEquals(LoginActivity.class.getName(), awaitStarted(settings).getComponent().getClassName());
        // A null user shows that the stored login was cleared and not only that the screen
        // changed.
        assertNull(SessionManager.getInstance().getUserInfo());
    }

    @Test
    public void upgradeCheckDownloadsTheFileThatTheStandInNames() throws Exception {
        byte[] apk = "the new version".getBytes("UTF-8");
        // Publishes version 1.0.5000 with these bytes for the upgrade check to find; the 16 is
        // passed as given.
        standIn.publishUpgrade(16, "1.0.5000", apk);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // onClick(2) runs the upgrade check, which finds the published version and opens
        // SelfUpgradeActivity.
        settings.onClick(2);
        Intent upgrade = awaitStarted(settings);
        assertEquals(SelfUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());

        Robolectric.buildActivity(SelfUpgradeActivity.class, upgrade).setup();
        // A click in the dialog that SelfUpgradeActivity shows starts the download.
        ShadowDialog.getLatestDialog().findViewById(R.id.it).performClick();
        // The expected path is the public Downloads directory plus a string resource, the version
        // and ".apk".
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                RuntimeEnvironment.getApplication().getString(R.string.by) + "1.0.5000.apk");
        // Polls until the file is as long as the payload, so the read below sees a finished
        // download before comparing it byte for byte.
        await("the download", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return file.length() == apk.length;
            }
        });
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void tapOnAMessageNotificationOpensTheChatWithItsSender() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        awaitStarted(splash);
        // Registers a fresh account and opens its own Smack connection, separate from the app's
        // connection.
        String peer = XMPPTestServer.register("u");
        XMPPTCPConnection connection = XMPPTestServer.peer(peer);
        // A chat-type message addressed to the app user's jid, which the app turns into a
        // notification.
        Message message = new Message(JidCreate.from(SessionManager.getInstance().getUserInfo().jid), Message.Type.chat);
        message.setBody("hello from the notification test");
        connection.sendStanza(message);
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        await("the message's notification", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shadowOf(manager).getAllNotifications().isEmpty();
            }
        });
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("hello from the notification test", shadowOf(notification).getContentText());

        // Sending the PendingIntent and then idling the main looper lets the app act on it; the
        // started activity is read from the application's shadow because no activity starts it.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat has to open with the sender's jid as its TARGET_JID.
        assertEquals(peer, chat.getStringExtra("TARGET_JID"));
        connection.disconnect();
    }

    @Test
    public void sessionReplacedByAnotherLoginOpensTheConflictScreen() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent toHome = awaitStarted(splash.get());
        // The splash is paused and stopped so that home is the resumed screen when the conflict
        // arrives.
        splash.pause().stop();
        Activity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        VCProto.UserInfo user = SessionManager.getInstance().getUserInfo();
        // Logs in a second connection with the jid's local part as user name, vcToken as password
        // and the same resource as XMPPManager, so the server replaces the app's session.
        XMPPTCPConnection elsewhere = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(XMPPTestServer.DOMAIN).setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(5222)
                .setUsernameAndPassword(user.jid.substring(0, user.jid.indexOf('@')), user.vcToken)
                .setResource(XMPPManager.shared().resource).build());
        elsewhere.connect().login();

        // Losing the session to the other login makes home start ConnectConflictActivity.
        assertEquals(ConnectConflictActivity.class.getName(), awaitStarted(home).getComponent().getClassName());
        elsewhere.disconnect();
    }

    @Test
    public void incomingCallRingsThroughTheAppsCallInListener() throws Exception {
        // A call signaling component listening on port 5347 (the usual XMPP external component
        // port) is started before the app logs in; the finally block logs the caller out and stops
        // it even when an assertion fails.
        CallSignalingComponent component = new CallSignalingComponent("video.localhost", "127.0.0.1", 5347,
                "video-hub-secret", 10000, 15000, Collections.singletonList("stun:localhost:3478"));
        component.start();
        final XMPPCallManagerTest.Party caller = XMPPCallManagerTest.newUser("caller");
        try {
            awaitStarted(Robolectric.setupActivity(SplashActivity.class));
            caller.login();
            // placeCall returns the session id used below to read the caller's side of the call;
            // the false is passed as given.
            final String sid = caller.placeCall(SessionManager.getInstance().getUserInfo().jid, false);

            await("the ringing screen", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // peekNextStartedActivity leaves the intent queued so that
                    // getNextStartedActivity below can still take it.
                    Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                    return next != null && LiveActivity.class.getName().equals(next.getComponent().getClassName());
                }
            });
            Activity ringing = Robolectric.buildActivity(LiveActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            // the ringing screen with its decline button, the call not yet answered
            assertTrue(ringing.findViewById(R.id.l_).isShown());
            // IDLE on the caller's side confirms the callee has not answered yet.
            assertEquals("IDLE", caller.state(sid));
        } finally {
            caller.logout();
            component.stop();
        }
    }

    @Test
    public void uncaughtExceptionRestartsTheSplashScreen() throws Exception {
        // An exception thrown on a thread without a handler goes to the default uncaught exception
        // handler, which the app replaces.
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("crash");
            }
        });
        crashing.start();
        // Joining makes sure the handler has finished before the started activity is checked.
        crashing.join();

        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent has to carry FLAG_ACTIVITY_NEW_TASK, which Android requires when an
        // activity is started from a context that is not an activity.
        assertFalse((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0);
    }
}
