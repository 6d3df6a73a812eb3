/*
 * Starts the app through SplashActivity against the XMPP test server, makes a second connection or
 * the network API trigger a server event, and waits for the notification whose title is the
 * expected string. Each test then taps that notification by sending its content PendingIntent,
 * runs the main looper so the broadcast is handled, and checks which activity the application
 * started and with what extras. A followed anchor coming online should open that anchor's profile,
 * and becoming the top giver should open home on the daily top-giver ranking.
 */
package com.live.videochat.module.notification;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import co.weldania.core.ChatCore;
import co.weldania.core.types.Presence2;
import co.weldania.xmpp.XMPPTestServer;
import co.weldania.xmpp.iq.AnchorIQ;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.mine.UserDetailActivity;
import com.live.videochat.module.splash.SplashActivity;
import com.meet.videochat.R;

import java.util.concurrent.Callable;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Notifications other than a message's, posted by NotificationHelper from what the XMPP server
 * sends, and their taps routed by NotifyActionReceiver from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRoutingTest {

    /**
     * Fetched once per test instance; the shadow of this manager records every notification the
     * app posts.
     */
    private final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startApp();
        // The tests wait for the splash screen to finish starting before they trigger any server
        // event.
        awaitStarted(Robolectric.setupActivity(SplashActivity.class));
    }

    @After
    public void tearDown() {
        AppTestSupport.end();
    }

    @Test
    public void followedAnchorComingOnlineIsNotifiedAndItsTapOpensTheAnchorsProfile() throws Exception {
        // A second registered account whose own connection plays the anchor.
        String anchor = XMPPTestServer.register("anchor");
        XMPPTCPConnection anchorConnection = XMPPTestServer.peer(anchor);
        // The follow must complete first: the online notification is only expected for an anchor
        // the user follows.
        ChatCore.getNetworkApi().followSomeone(anchor).blockingAwait();

        // A StatusChange to online. It is sent as a set IQ to the domain's anchorlist service,
        // which is expected to tell the followers.
        AnchorIQ status = new AnchorIQ(AnchorIQ.ActionType.StatusChange, Presence2.online, null);
        status.setTo("anchorlist." + XMPPTestServer.DOMAIN);
        status.setType(IQ.Type.set);
        // nextResultOrThrow waits for the service's reply, or throws, so the status is in place
        // before the wait for the notification.
        anchorConnection.createStanzaCollectorAndSend(status).nextResultOrThrow();

        Intent tapped = tap(awaitNotification(R.string.bs));
        assertEquals(UserDetailActivity.class.getName(), tapped.getComponent().getClassName());
        // The tap's intent must carry the anchor's jid under "jid", so the profile opened is the
        // anchor's.
        assertEquals(anchor, tapped.getStringExtra("jid"));
        anchorConnection.disconnect();
    }

    @Test
    public void becomingTheTopGiverIsNotifiedAndItsTapOpensHomeOnThatRanking() throws Exception {
        String receiver = XMPPTestServer.register("anchor");
        // more than any earlier gift on the running server, so the user tops both periods
        ChatCore.getNetworkApi().sendAnchorGift(receiver, "rose", String.valueOf(System.currentTimeMillis()))
                .blockingAwait();

        Intent tapped = tap(awaitNotification(R.string.j0));
        assertEquals(HomeActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("top_giver", tapped.getStringExtra("rank_type"));
        // The tap must open the daily period of the top_giver ranking.
        assertEquals("daily", tapped.getStringExtra("rank_period"));
    }

    /** The notification titled with the string title, once posted. */
    private Notification awaitNotification(int title) throws Exception {
        final String text = RuntimeEnvironment.getApplication().getString(title);
        final Notification[] found = new Notification[1];
        await("the notification", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Notification notification : shadowOf(manager).getAllNotifications()) {
                    // The loop keeps the last posted notification with a matching title, so any
                    // other notification that may be posted is skipped.
                    if (text.contentEquals(shadowOf(notification).getContentTitle())) {
                        found[0] = notification;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static Intent tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        // Sending the PendingIntent only queues the broadcast; idling the main looper lets the
        // receiver run and start its activity.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
