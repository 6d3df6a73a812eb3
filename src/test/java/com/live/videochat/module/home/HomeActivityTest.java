/*
 * Exercises the home screen that HomeTestSupport opens after login. The first test makes two
 * anchors report themselves idle, in turn, to the anchor-list component over raw XMPP. It then
 * waits until the featured list shows them earliest first and the newest list shows them latest
 * first, and taps a card, which must start AnchorVideosActivity for that anchor. The other two
 * tests call startWithTarget with a period and a rank type. They check that the home screen lands
 * on the rank page and selects both tabs, first on a fresh activity and then on a recreated one
 * that receives the Intent through newIntent.
 */
package com.live.videochat.module.home;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.module.home.HomeTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import co.weldania.core.types.Presence2;
import co.weldania.xmpp.XMPPTestServer;
import co.weldania.xmpp.iq.AnchorIQ;

import com.live.videochat.AppTestSupport;
import com.live.videochat.model.UserProfile;
import com.live.videochat.module.discovery.DiscoveryListFragment;
import com.live.videochat.module.discovery.HotFragment;
import com.live.videochat.module.discovery.NewestFragment;
import com.live.videochat.module.discovery.model.AnchorItem;
import com.live.videochat.module.live.AnchorVideosActivity;
import com.live.videochat.module.rank.RankContainerFragment;
import com.live.videochat.module.rank.RankTabFragment;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
import org.robolectric.android.controller.ActivityController;

/** The home screen as the program opens it after login. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.setUp();
    }

    @After
    public void tearDown() {
        HomeTestSupport.tearDown();
    }

    @Test
    public void discoveryListsOrderTheAnchorListsAnchorsAndACardOpensItsAnchor() throws Exception {
        // two anchors that report themselves idle to the anchor-list component, one after the other
        final String first = XMPPTestServer.register("anchor");
        final String second = XMPPTestServer.register("anchor");
        // goIdle blocks until the service acknowledges, so the first anchor goes idle strictly
        // before the second; the expected orders below depend on this.
        XMPPTCPConnection firstConnection = goIdle(first);
        XMPPTCPConnection secondConnection = goIdle(second);

        HomeActivity home = HomeTestSupport.startHome();
        // Home page 0 hosts the discovery fragments; within it, child page 0 is the featured list
        // and page 1 is the newest list.
        FragmentManager discovery = page(home.getSupportFragmentManager(), 0).getChildFragmentManager();
        final HotFragment hot = (HotFragment) page(discovery, 0);
        final NewestFragment newest = (NewestFragment) page(discovery, 1);
        // featured: the idle ones, earliest first; newest: the latest first
        await("both anchors in both lists", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Arrays.asList(first, second).equals(ours(hot, first, second))
                        && Arrays.asList(second, first).equals(ours(newest, first, second));
            }
        });
        assertEquals(0, home.binding.viewPager.getCurrentItem());

        // The position is taken from the full, unfiltered list, because adapter positions count
        // every item.
        int position = jids(newest).indexOf(second);
        RecyclerView cards = newest.binding.recyclerView.findViewById(R.id.p9);
        // Scrolling and then idling the main looper lets the card be laid out, so that its view
        // holder exists before it is tapped.
        cards.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.tap(cards.findViewHolderForAdapterPosition(position).itemView);
        Intent anchor = shadowOf(home).getNextStartedActivity();
        assertEquals(AnchorVideosActivity.class.getName(), anchor.getComponent().getClassName());
        UserProfile profile = anchor.getParcelableExtra("user_profile");
        // The anchor may arrive either as a parcelled UserProfile or as a bare JID extra; either
        // one must name the second anchor.
        assertEquals(second, profile != null ? profile.getJId() : anchor.getStringExtra("EXTRA_JID"));
        firstConnection.disconnect();
        secondConnection.disconnect();
    }

    @Test
    public void startWithTargetOpensTheRankTabOnItsTypeAndPeriod() throws Exception {
        HomeTestSupport.startHome();
        // startWithTarget starts the activity from the application context, so the resulting
        // Intent is read from the application's shadow and opened as a new home screen.
        HomeActivity.startWithTarget(RuntimeEnvironment.getApplication(), "weekly", "top_giver");
        Intent target = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeActivity home = HomeTestSupport.open(HomeActivity.class, target);

        // The asserts pin the mapping: top_giver selects rank type index 1 and weekly selects
        // period index 1, inside rank page 1 of home.
        assertEquals(1, home.binding.viewPager.getCurrentItem());
        Fragment rank = page(home.getSupportFragmentManager(), 1);
        assertTrue(rank instanceof RankContainerFragment);
        ViewPager types = ((RankContainerFragment) rank).binding.viewPager;
        assertEquals(1, types.getCurrentItem());
        RankTabFragment topGivers = (RankTabFragment) page(rank.getChildFragmentManager(), 1);
        assertEquals(1, topGivers.binding.viewPager.getCurrentItem());
    }

    @Test
    public void startWithTargetReachesTheRankTabOfARecreatedHomeScreen() throws Exception {
        HomeTestSupport.startHome();
        // recreate rebuilds the activity before the target arrives, so the Intent has to reach it
        // through newIntent on the recreated instance.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().recreate();
        try {
            HomeActivity.startWithTarget(RuntimeEnvironment.getApplication(), "weekly", "top_giver");
            controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // Idling runs whatever the recreated screen queued on the main looper while handling
            // the new Intent.
            shadowOf(Looper.getMainLooper()).idle();

            Fragment rank = page(controller.get().getSupportFragmentManager(), 1);
            assertEquals(1, ((RankContainerFragment) rank).binding.viewPager.getCurrentItem());
            RankTabFragment topGivers = (RankTabFragment) page(rank.getChildFragmentManager(), 1);
            assertEquals(1, topGivers.binding.viewPager.getCurrentItem());
        } finally {
            // Done in finally so the recreated activity is destroyed even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Logs the anchor in as a raw peer and sends a set-type StatusChange to idle to the
     * anchor-list component. The connection is returned open, and the caller must disconnect it.
     */
    private static XMPPTCPConnection goIdle(String anchor) throws Exception {
        XMPPTCPConnection connection = XMPPTestServer.peer(anchor);
        AnchorIQ status = new AnchorIQ(AnchorIQ.ActionType.StatusChange, Presence2.idle, null);
        status.setTo("anchorlist." + XMPPTestServer.DOMAIN);
        status.setType(IQ.Type.set);
        connection.createStanzaCollectorAndSend(status).nextResultOrThrow();
        return connection;
    }

    /**
     * Every item in the list's data is cast to AnchorItem, so any other item type would throw
     * here.
     */
    private static List<String> jids(DiscoveryListFragment list) {
        List<String> jids = new ArrayList<>();
        for (Object item : list.binding.recyclerView.getData()) {
            jids.add(((AnchorItem) item).jid);
        }
        return jids;
    }

    /** Those of the anchors that the list shows, in its order. */
    private static List<String> ours(DiscoveryListFragment list, String... anchors) {
        List<String> shown = jids(list);
        // retainAll keeps the list's own order and drops every JID other than the given anchors;
        // for example, [x, second, first] becomes [second, first].
        shown.retainAll(Arrays.asList(anchors));
        return shown;
    }
}
