package com.live.videochat.module.mine;

import static com.live.videochat.module.home.HomeTestSupport.await;
import static com.live.videochat.module.home.HomeTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.home.HomeTestSupport;
import com.live.videochat.stubs.api.ApiStandIn;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The anchor's "me" page on the home screen after login. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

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
    public void minePageShowsTheIdAndOpensTheFollowListsAndSharing() throws Exception {
        String anchor = standIn.addAnchor("Mine Anchor", 30);
        HomeActivity home = HomeTestSupport.startHomeAs(standIn, anchor);
        final MineFragment mine = (MineFragment) page(home.getSupportFragmentManager(), 3);
        // the stand-in's jids carry the account id: anchor<id>.<tag>@localhost
        final String id = "ID:" + anchor.replaceAll("^anchor(\\d+)\\..*$", "$1");
        await("the id", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return id.contentEquals(mine.binding.layoutUser.idView.getText());
            }
        });

        mine.binding.layoutUser.followingView.performClick();
        assertEquals(FollowingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        mine.binding.layoutUser.followersView.performClick();
        assertEquals(FollowerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the share entry: fourth in the page's list, after the user block
        ((ViewGroup) mine.binding.layoutUser.getRoot().getParent()).getChildAt(3).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        HomeTestSupport.open(ShareActivity.class, share);
    }
}
