package com.live.videochat.module.home;

import static com.live.videochat.module.home.HomeTestSupport.await;
import static com.live.videochat.module.home.HomeTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import co.weldania.core.types.Presence2;
import co.weldania.xmpp.XMPPTestServer;
import co.weldania.xmpp.iq.AnchorIQ;

import com.live.videochat.module.discovery.HotFragment;
import com.live.videochat.module.discovery.model.AnchorItem;
import com.live.videochat.module.rank.RankContainerFragment;
import com.live.videochat.module.rank.RankTabFragment;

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
    public void discoveryHotListShowsTheAnchorsTheAnchorListHolds() throws Exception {
        // an anchor that reports itself idle to the anchor-list component
        final String anchor = XMPPTestServer.register("anchor");
        XMPPTCPConnection connection = XMPPTestServer.peer(anchor);
        AnchorIQ status = new AnchorIQ(AnchorIQ.ActionType.StatusChange, Presence2.idle, null);
        status.setTo("anchorlist." + XMPPTestServer.DOMAIN);
        status.setType(IQ.Type.set);
        connection.createStanzaCollectorAndSend(status).nextResultOrThrow();

        HomeActivity home = HomeTestSupport.startHome();
        final HotFragment hot = (HotFragment) page(page(home.getSupportFragmentManager(), 0).getChildFragmentManager(), 0);
        await("the anchor in the hot list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Object item : hot.binding.recyclerView.getData()) {
                    if (anchor.equals(((AnchorItem) item).jid)) {
                        return true;
                    }
                }
                return false;
            }
        });
        assertEquals(0, home.binding.viewPager.getCurrentItem());
        connection.disconnect();
    }

    @Test
    public void startWithTargetOpensTheRankTabOnItsTypeAndPeriod() throws Exception {
        HomeTestSupport.startHome();
        HomeActivity.startWithTarget(RuntimeEnvironment.getApplication(), "weekly", "top_giver");
        Intent target = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, target).setup().get();

        assertEquals(1, home.binding.viewPager.getCurrentItem());
        Fragment rank = page(home.getSupportFragmentManager(), 1);
        assertTrue(rank instanceof RankContainerFragment);
        ViewPager types = ((RankContainerFragment) rank).binding.viewPager;
        assertEquals(1, types.getCurrentItem());
        RankTabFragment topGivers = (RankTabFragment) page(rank.getChildFragmentManager(), 1);
        assertEquals(1, topGivers.binding.viewPager.getCurrentItem());
    }
}
