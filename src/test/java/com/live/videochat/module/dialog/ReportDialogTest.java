/*
 * Reports a registered user from that user's profile screen, after the splash screen has logged in
 * a visitor. Before the app files its report, a separate Smack connection files one report by hand
 * with a ReportIQ. This is done because the service starts monitoring at the second reporter. The
 * app then opens the profile, waits for the report entry to become clickable, opens it and taps k6
 * in the dialog it shows. The test passes once the reported user, querying the report service on
 * its own connection, sees a monitor status of "on".
 */
package com.live.videochat.module.dialog;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.awaitStarted;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import co.weldania.xmpp.XMPPTestServer;
import co.weldania.xmpp.iq.ReportIQ;
import co.weldania.xmpp.iq.ReportMonitorIQ;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.mine.AnchorDetailFragment;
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
import org.robolectric.shadows.ShadowDialog;

/** The report dialog from a profile's report entry, after a visitor login from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class ReportDialogTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startApp();
    }

    @After
    public void tearDown() {
        AppTestSupport.end();
    }

    @Test
    public void reportFromAnAnchorsProfileReachesTheReportService() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // Only the wait matters here: it holds until the splash screen has moved on to its next
        // screen; the returned Intent is not used.
        awaitStarted(splash);
        String anchor = XMPPTestServer.register("anchor");
        final XMPPTCPConnection anchorConnection = XMPPTestServer.peer(anchor);
        // one report from another user first: the service starts monitoring at the second reporter
        XMPPTCPConnection other = XMPPTestServer.peer(XMPPTestServer.register("u"));
        // Built by hand: a set-type ReportIQ addressed to the report service on the test domain,
        // naming the anchor as the reported JID.
        ReportIQ earlier = new ReportIQ("report", "vshow:report");
        earlier.setTo("report." + XMPPTestServer.DOMAIN);
        earlier.setType(IQ.Type.set);
        earlier.setJid(anchor);
        earlier.setId(1);
        earlier.setText("spam");
        // nextResultOrThrow blocks until the service answers, so this report is on record before
        // the app sends its own.
        other.createStanzaCollectorAndSend(earlier).nextResultOrThrow();

        UserDetailActivity.startByJid(splash, anchor, "test");
        // The profile screen is built from the Intent that startByJid left on the splash screen.
        final UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // The first fragment of the profile screen is taken as an AnchorDetailFragment, and its
        // toolbar's last child is treated as the report entry.
        final ViewGroup toolbar = ((AnchorDetailFragment) detail.getSupportFragmentManager().getFragments().get(0)).binding.toolbar;
        // Clicking the last toolbar child before it has a listener would do nothing, so the test
        // polls until one is attached.
        await("the report entry", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toolbar.getChildAt(toolbar.getChildCount() - 1).hasOnClickListeners();
            }
        });
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.k6));

        // Each poll sends a new get-type ReportMonitorIQ from the anchor's own connection; the
        // wait ends as soon as the reply's status equals "on".
        await("the anchor monitored", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ReportMonitorIQ query = new ReportMonitorIQ(true);
                query.setTo("report." + XMPPTestServer.DOMAIN);
                query.setType(IQ.Type.get);
                ReportMonitorIQ state = anchorConnection.createStanzaCollectorAndSend(query).nextResultOrThrow();
                return "on".equals(state.getStatus());
            }
        });
        // Both raw peer connections are closed by hand; AppTestSupport.end only handles the app
        // side.
        other.disconnect();
        anchorConnection.disconnect();
    }
}
