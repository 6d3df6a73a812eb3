/*
 * Runs the app's web IQ handler against a live XMPP server: following and unfollowing with paged
 * lists and counts, the anchor list and status queries with their change notices, and an IQ error
 * reaching the caller. Each test registers fresh accounts with random names, and tearDown logs the
 * app out after it.
 */
package co.weldania.xmpp;

import static co.weldania.xmpp.XMPPTestServer.login;
import static co.weldania.xmpp.XMPPTestServer.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.weldania.core.ChatCore;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;
import co.weldania.core.handlers.WebIQHandler;
import co.weldania.core.types.FeedOrder;
import co.weldania.core.types.FilterState;
import co.weldania.core.types.Presence2;
import co.weldania.core.types.RosterEntry2;
import co.weldania.xmpp.iq.AnchorIQ;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's custom IQs (through ChatCore's web IQ handler) against prosody and the service
 * components in stubs/prosody/modules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XMPPIQManagerTest {

    /**
     * Fetched in setUp right after setUpApp has installed the network adapter and initialised the
     * XMPP manager.
     */
    private WebIQHandler api;

    @Before
    public void setUp() {
        XMPPTestServer.setUpApp(RuntimeEnvironment.getApplication());
        api = ChatCore.getNetworkApi();
    }

    @After
    public void tearDown() {
        XMPPManager.shared().logout();
    }

    @Test
    public void followListsPagesAndCountShowFollowsAndAnUnfollowRemovesOne() throws Exception {
        // Two anchor accounts are followed in order, first and then second, by a third ordinary
        // user.
        String first = register("anchor");
        String second = register("anchor");
        login(register("u"));
        api.followSomeone(first).blockingAwait();
        api.followSomeone(second).blockingAwait();

        // A page of size one from offset zero holds the account followed last; enabled true marks
        // that more remain, and page.start is the offset the next request starts from.
        FilterState page = api.getFollowingList(0, 1).blockingFirst();
        assertEquals(second, page.options.get(0).label);
        assertEquals(1, page.options.size());
        assertTrue(page.enabled);
        page = api.getFollowingList(page.start, 1).blockingFirst();
        assertEquals(first, page.options.get(0).label);
        // After the second and last entry enabled turns false, so no further page is asked for.
        assertFalse(page.enabled);
        // The follow count arrives in the start field: two after both follows, one after the
        // unfollow.
        assertEquals(2, api.getFollowCount().blockingFirst().start);
        assertTrue(api.isFollowing(first).blockingFirst());

        api.unFollowSomeone(second).blockingAwait();
        // A page size of ten, larger than the count, returns every remaining follow at once.
        page = api.getFollowingList(0, 10).blockingFirst();
        assertEquals(1, page.options.size());
        assertEquals(first, page.options.get(0).label);
        assertEquals(1, api.getFollowCount().blockingFirst().start);
        assertFalse(api.isFollowing(second).blockingFirst());
    }

    @Test
    public void anchorListAnswersWithTheAnchorsStatusAndFollowersHearOfChanges() throws Exception {
        String idle = register("anchor");
        String busy = register("anchor");
        // The anchors log in as plain Smack connections so they can send status IQs themselves,
        // while the app's user follows only the idle one.
        XMPPTCPConnection idleAnchor = XMPPTestServer.peer(idle);
        XMPPTCPConnection busyAnchor = XMPPTestServer.peer(busy);
        login(register("u"));
        api.followSomeone(idle).blockingAwait();
        // Subscribed before any status changes, keeping only anchor-status notices.
        TestObserver<ChatEvent> notices = ChatCore.events().source()
                .filter(ChatEvent.filterType(EventType.AnchorStatusNotify)).test();

        // Busy changes first, yet only one notice is awaited; the size check then shows the
        // unfollowed busy anchor produced no notice by the time the idle one's arrived.
        setStatus(busyAnchor, Presence2.busy);
        setStatus(idleAnchor, Presence2.idle);
        notices.awaitCount(1);
        assertEquals(idle, notices.values().get(0).data.jid);
        assertEquals(Presence2.idle, notices.values().get(0).data.presence);
        assertEquals(1, notices.values().size());

        List<RosterEntry2> ours = new ArrayList<>();
        // The featured list may also hold anchors registered by other tests, so only these two are
        // kept, and idle must come before busy.
        for (RosterEntry2 entry : api.getAnchorList(FeedOrder.featured, "", "").blockingFirst()) {
            if (entry.jid.equals(idle) || entry.jid.equals(busy)) {
                ours.add(entry);
            }
        }
        assertEquals(2, ours.size());
        assertEquals(idle, ours.get(0).jid);
        assertEquals(Presence2.idle, ours.get(0).presence);
        assertEquals(Presence2.busy, ours.get(1).presence);

        // Statuses come back in the order the jids were asked, and an account that does not exist
        // reads as offline.
        List<RosterEntry2> status = api.getAnchorStatus(Arrays.asList(busy, "nobody@localhost")).blockingFirst();
        assertEquals(Presence2.busy, status.get(0).presence);
        assertEquals(Presence2.offline, status.get(1).presence);
        idleAnchor.disconnect();
        busyAnchor.disconnect();
    }

    @Test
    public void iqErrorReachesTheCallersErrorPath() throws Exception {
        login(register("u"));
        // blockingGet hands back the error as a value here; a gift to a jid that does not exist
        // draws an item_not_found error from the server.
        Throwable error = api.sendAnchorGift("nobody@localhost", "rose", "10").blockingGet();
        assertTrue(error instanceof XMPPException.XMPPErrorException);
        assertEquals(XMPPError.Condition.item_not_found, ((XMPPException.XMPPErrorException) error).getXMPPError().getCondition());
    }

    /**
     * Sent from the anchor's own connection to the anchorlist service; nextResultOrThrow waits for
     * the reply and throws if the server answers with an error, so a refused change fails the
     * test.
     */
    private static void setStatus(XMPPTCPConnection anchor, Presence2 status) throws Exception {
        AnchorIQ iq = new AnchorIQ(AnchorIQ.ActionType.StatusChange, status, null);
        iq.setTo("anchorlist." + XMPPTestServer.DOMAIN);
        iq.setType(IQ.Type.set);
        anchor.createStanzaCollectorAndSend(iq).nextResultOrThrow();
    }
}
