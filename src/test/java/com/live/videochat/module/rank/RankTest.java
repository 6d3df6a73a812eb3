/*
 * Opens the rankings tab of a logged-in home screen and checks its charm and top-giver lists
 * against deals added to the ApiStandIn. Each test adds anchors and deals after the home has
 * started. It then reaches the nested pages by index through the fragment managers: the rank
 * container, then a ranking tab, then its daily or weekly list. A refresh is forced on both lists
 * so they load the new deals, and the test waits for the adapters' items. The charm test also
 * checks the period labels' colours as the pager switches between them, and the top-giver test
 * checks that the weekly leader's row opens that giver's profile.
 */
package com.live.videochat.module.rank;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.module.home.HomeTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.home.HomeTestSupport;
import com.live.videochat.module.mine.UserDetailActivity;
import com.live.videochat.module.rank.charming.CharmingRankAdapter;
import com.live.videochat.module.rank.rich.RichRankAdapter;
import com.live.videochat.stubs.api.ApiStandIn;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rankings tab of the home screen after login. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    /**
     * Set by HomeTestSupport.setUp. Its anchors and deals are what the ranking lists load.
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
    public void charmRankingShowsTheStandInsDailyAndWeeklyLists() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        // The logged-in user's jid, which both tests use as the giver in their deals.
        String me = SessionManager.getInstance().getUserInfo().jid;
        final String weekly = standIn.addAnchor("Weekly Star", 30);
        final String daily = standIn.addAnchor("Daily Star", 30);
        // The last argument counts days back. This gives 500 from three days back, which belongs
        // only in the weekly list, and 100 given today. Weekly is therefore expected as [weekly,
        // daily] because 500 is more than 100, and daily as [daily].
        standIn.addDeal(me, weekly, 500, 0, 3);
        standIn.addDeal(me, daily, 100, 0, 0);

        home.binding.tabLayout.getTabAt(1).select();
        RankContainerFragment rank = (RankContainerFragment) page(home.getSupportFragmentManager(), 1);
        // The charm ranking is the tab at index 0, with its daily list on page 0 and weekly on
        // page 1.
        RankTabFragment charming = (RankTabFragment) page(rank.getChildFragmentManager(), 0);
        final AnchorRankFragment dailyList = (AnchorRankFragment) page(charming.getChildFragmentManager(), 0);
        final AnchorRankFragment weeklyList = (AnchorRankFragment) page(charming.getChildFragmentManager(), 1);
        // pull to refresh, the lists having loaded before the deals
        dailyList.onRefresh(dailyList.binding.refreshLayout);
        weeklyList.onRefresh(weeklyList.binding.refreshLayout);
        await("the daily and weekly rankings", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Arrays.asList(daily).equals(ours(dailyList, weekly, daily))
                        && Arrays.asList(weekly, daily).equals(ours(weeklyList, weekly, daily));
            }
        });
        // the shown period's label is drawn apart from the other one
        TextView dailyLabel = charming.binding.rankTypeView.getTabLayout().getTabAt(0).getCustomView().findViewById(R.id.oc);
        TextView weeklyLabel = charming.binding.rankTypeView.getTabLayout().getTabAt(1).getCustomView().findViewById(R.id.oc);
        // The colour of the shown (daily) label, compared below with the weekly one before and
        // after the pager moves to page 1.
        int chosen = dailyLabel.getCurrentTextColor();
        assertNotEquals(chosen, weeklyLabel.getCurrentTextColor());
        charming.binding.viewPager.setCurrentItem(1);
        // After the pager moves to page 1, the weekly label takes the chosen colour and the daily
        // label gives it up.
        assertEquals(chosen, weeklyLabel.getCurrentTextColor());
        assertNotEquals(chosen, dailyLabel.getCurrentTextColor());
    }

    @Test
    public void topGiverRankingShowsTheWeeksGiverWhoseRowOpensTheirProfile() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        final String me = SessionManager.getInstance().getUserInfo().jid;
        // two days back: this week's giving, not today's; the most of any test
        String anchor = standIn.addAnchor("Giver's Anchor", 30);
        // 1,000,000 is meant to outrank every other deal. Given two days back, it lands in the
        // weekly list but not the daily one.
        standIn.addDeal(me, anchor, 1000000, 0, 2);
        // and someone's giving today, so the daily ranking is not empty
        standIn.addDeal(standIn.addAnchor("Today's Giver", 30), anchor, 10, 0, 0);

        home.binding.tabLayout.getTabAt(1).select();
        RankContainerFragment rank = (RankContainerFragment) page(home.getSupportFragmentManager(), 1);
        // The top-giver ranking is the rank container's page at index 1. Its pager is moved to
        // weekly before the lists are looked up.
        rank.binding.viewPager.setCurrentItem(1);
        RankTabFragment topGivers = (RankTabFragment) page(rank.getChildFragmentManager(), 1);
        topGivers.binding.viewPager.setCurrentItem(1);
        final UserRankFragment dailyList = (UserRankFragment) page(topGivers.getChildFragmentManager(), 0);
        final UserRankFragment weeklyList = (UserRankFragment) page(topGivers.getChildFragmentManager(), 1);
        dailyList.onRefresh(dailyList.binding.refreshLayout);
        weeklyList.onRefresh(weeklyList.binding.refreshLayout);
        // These are the adapters' own item lists, read live by the wait below as the refresh fills
        // them.
        final List<UserRankItem> daily = ((RichRankAdapter) dailyList.binding.recyclerView.getAdapter()).items;
        final List<UserRankItem> weekly = ((RichRankAdapter) weeklyList.binding.recyclerView.getAdapter()).items;
        await("the rankings, the giver first in the weekly one", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends when both lists have items and the user leads the weekly list.
                return !daily.isEmpty() && !weekly.isEmpty() && me.equals(weekly.get(0).userCard.jid);
            }
        });
        // The user gave nothing today, so the user must not appear in the daily ranking at all.
        for (UserRankItem item : daily) {
            assertNotEquals(me, item.userCard.jid);
        }

        // The row at adapter position 0 is the user's, since the wait above put the user first in
        // the weekly list.
        AppTestSupport.tap(weeklyList.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(me, profile.getStringExtra("jid"));
    }

    /** The anchors of jids that the list shows, in its order. */
    private static List<String> ours(AnchorRankFragment list, String... jids) {
        List<String> shown = new ArrayList<>();
        // The filter keeps the list's own order, so the result gives the rank order of just the
        // given jids.
        for (AnchorRankItem item : ((CharmingRankAdapter) list.binding.recyclerView.getAdapter()).items) {
            if (Arrays.asList(jids).contains(item.anchorCard.jid)) {
                shown.add(item.anchorCard.jid);
            }
        }
        return shown;
    }
}
