/*
 * Robolectric test of following and unfollowing an anchor from its profile, and of the lists that
 * reflect the follow. It creates an anchor through ApiStandIn, opens UserDetailActivity by jid
 * from the home screen and waits for the name and price. It taps follow, checks the following list
 * and discovery's followed tab, taps again, and asks the network API. The hasText and button
 * helpers search only the direct children of a view group and match views by their displayed text.
 */
package com.live.videochat.module.mine;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.module.home.HomeTestSupport.page;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.weldania.core.ChatCore;

import com.live.videochat.AppTestSupport;
import com.live.videochat.model.VipUser;
import com.live.videochat.module.discovery.ThirdFragment;
import com.live.videochat.module.discovery.model.AnchorItem;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.home.HomeTestSupport;
import com.live.videochat.stubs.api.ApiStandIn;
import com.meet.videochat.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A profile as the program opens it after login. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    /**
     * Created by HomeTestSupport.setUp before each test.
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
    public void anchorProfileShowsNameAndPriceAndItsFollowButtonFollowsAndUnfollows() throws Exception {
        final String anchor = standIn.addAnchor("Profile Anchor", 45);
        // startHome takes no account argument, unlike the startHomeAs calls in the other tests.
        HomeActivity home = HomeTestSupport.startHome();
        // startByJid launches through home, so the intent is read from home's shadow.
        UserDetailActivity.startByJid(home, anchor, "test");
        UserDetailActivity detail = HomeTestSupport.open(UserDetailActivity.class,
                shadowOf(home).getNextStartedActivity());
        // The first fragment of the detail screen is taken as the anchor's fragment.
        final AnchorDetailFragment fragment = (AnchorDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
        // The expected price is the string resource p1 formatted with 45, the same number that was
        // passed to addAnchor.
        final String price = detail.getString(R.string.p1, 45);
        await("the name and price", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hasText(fragment.binding.toolbar, "Profile Anchor")
                        && price.contentEquals(fragment.binding.gradientText.getText());
            }
        });

        // The follow button is found by its label. button throws AssertionError if no direct child
        // of the bar shows that label.
        final TextView follow = button(fragment.binding.chatBarView, detail.getString(R.string.chat_bar_follow));
        AppTestSupport.tap(follow);
        // The same TextView switching to the unfollow label marks the follow as done; the later
        // taps reuse this view.
        final String unfollow = detail.getString(R.string.chat_bar_unfollow);
        await("the follow", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unfollow.contentEquals(follow.getText());
            }
        });

        // Starts the following list with null as its second argument, then opens it from the
        // recorded intent.
        FollowingActivity.start(home, null);
        Intent following = shadowOf(home).getNextStartedActivity();
        final FollowingActivity list = HomeTestSupport.open(FollowingActivity.class, following);
        await("the anchor in the following list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Object item : list.binding.recyclerView.getData()) {
                    if (anchor.equals(((VipUser) item).getUser().getEntityID())) {
                        return true;
                    }
                }
                return false;
            }
        });
        // and discovery's followed tab, pulled to refresh
        final ThirdFragment followed = (ThirdFragment) page(page(home.getSupportFragmentManager(), 0).getChildFragmentManager(), 2);
        followed.binding.recyclerView.onRefresh();
        await("the anchor in the followed tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Object item : followed.binding.recyclerView.getData()) {
                    if (anchor.equals(((AnchorItem) item).jid)) {
                        return true;
                    }
                }
                return false;
            }
        });

        // Tapping the same view again unfollows, and its label goes back to the follow string.
        AppTestSupport.tap(follow);
        final String followText = detail.getString(R.string.chat_bar_follow);
        await("the unfollow", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return followText.contentEquals(follow.getText());
            }
        });
        // Checks the server side as well: isFollowing for the anchor must emit false.
        assertFalse(ChatCore.getNetworkApi().isFollowing(anchor).blockingFirst());
    }

    private static boolean hasText(ViewGroup group, String text) {
        // Only direct children are examined, so a TextView nested deeper in the toolbar would not
        // match.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return true;
            }
        }
        return false;
    }

    private static TextView button(ViewGroup bar, String text) {
        // Returns the first direct child TextView whose text equals text.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && text.contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                return (TextView) bar.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + text);
    }
}
