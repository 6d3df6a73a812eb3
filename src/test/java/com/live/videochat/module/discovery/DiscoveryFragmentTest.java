package com.live.videochat.module.discovery;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.module.home.HomeTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import co.weldania.core.ChatCore;
import co.weldania.core.types.Presence2;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.home.HomeTestSupport;
import com.live.videochat.stubs.api.ApiStandIn;
import com.live.videochat.ui.ToggleButton;
import com.meet.videochat.R;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Discovery on the home screen of an anchor. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    /**
     * Returned by HomeTestSupport.setUp; it is used here to add the anchor and to start the home
     * screen as that anchor.
     */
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
    public void anchorSwitchTakesTheAnchorOnlineAfterItsGuide() throws Exception {
        // addAnchor returns the new anchor's JID, which is used both for the login and for the
        // presence query at the end.
        final String anchor = standIn.addAnchor("Switch Anchor", 30);
        HomeActivity home = HomeTestSupport.startHomeAs(standIn, anchor);
        Dialog guide = null;
        // the guide among the dialogs the home screen's tabs showed
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.anchor_guide_close) != null) {
                guide = shown;
            }
        }
        assertTrue(guide.isShowing());
        AppTestSupport.tap(guide.findViewById(R.id.anchor_guide_close));
        assertFalse(guide.isShowing());

        DiscoveryFragment discovery = (DiscoveryFragment) page(home.getSupportFragmentManager(), 0);
        // findView searches the discovery fragment's header view for a view matching the
        // predicate, here the ToggleButton.
        final ToggleButton toggle = (ToggleButton) AppTestSupport.findView(discovery.binding.headView, v -> v instanceof ToggleButton);
        final String online = RuntimeEnvironment.getApplication().getString(R.string.bu);
        // the switch answers once the stored status has been sent
        await("the online toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The loop stops as soon as the latest toast equals the online text; if it does
                // not, the toggle is tapped again and the next poll checks once more.
                if (online.equals(ShadowToast.getTextOfLatestToast())) {
                    return true;
                }
                AppTestSupport.tap(toggle);
                return false;
            }
        });
        // getAnchorStatus is asked about this one anchor, and blockingFirst takes the first reply;
        // its single entry must report idle.
        assertEquals(Presence2.idle, ChatCore.getNetworkApi().getAnchorStatus(Arrays.asList(anchor)).blockingFirst().get(0).presence);
    }
}
