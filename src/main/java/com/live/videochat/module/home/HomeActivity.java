/*
 * Hosts a four-page swipeable tab screen and keeps its rankings page and analytics in step with
 * the child pages. initViews looks up or creates each page, registers this activity as the
 * listener of the discovery and ranking pages, installs the pager and tab strip, and then acts on
 * the launching intent. The two listener callbacks only record the latest sub-tab index, and
 * reportTabShow reads those indices when the pager changes page. startWithTarget and onNewIntent
 * route a rankings link through openTarget, which needs initViews to have set rankFragment first.
 */
package com.live.videochat.module.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityHomeBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.discovery.DiscoveryFragment;
import com.live.videochat.module.guide.GuideDialog;
import com.live.videochat.module.guide.NewUserGuideHelper;
import com.live.videochat.module.messages.MessagesFragment;
import com.live.videochat.module.mine.GuestMineFragment;
import com.live.videochat.module.mine.MineFragment;
import com.live.videochat.module.rank.RankContainerFragment;
import com.meet.videochat.R;

import java.util.Arrays;
import java.util.List;

/**
 * The home screen: discovery, rankings, messages and the "me" page as tabs. Anchors get MineFragment as
 * their "me" page, everyone else GuestMineFragment.
 */
public class HomeActivity extends VideoChatActivity<ActivityHomeBinding>
        implements DiscoveryFragment.TabSelectionListener, RankContainerFragment.OnRankIndexListener {

    /**
     * These are positions in the fragments list built in initViews; the messages and "me" pages
     * use the literal positions 2 and 3.
     */
    private static final int TAB_DISCOVERY = 0;
    private static final int TAB_RANK = 1;

    /**
     * Kept so that openTarget can switch its sub-tab; initViews assigns it before the first
     * openTarget call.
     */
    private RankContainerFragment rankFragment;
    /** The sub-tab last selected inside discovery (0 hot, 1 newest, 2 followed) and rankings. */
    private int discoveryTab;
    /**
     * Both indices start at 0 until a page reports a selection, so before any callback the hot and
     * charming show events are the ones reported.
     */
    private int rankTab;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    /**
     * Opens the rankings tab on one ranking ("charming" or "top_giver") and period ("daily" or
     * "weekly"). For callers outside an activity (notifications): a running home screen is reused.
     */
    public static void startWithTarget(Context context, String period, String type) {
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK lets a context that is not an activity start it. CLEAR_TOP with SINGLE_TOP
        // removes activities above a running home screen and hands that screen this intent through
        // onNewIntent, instead of creating a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("rank_period", period);
        intent.putExtra("rank_type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac;
    }

    @Override
    protected void initViews() {
        // findPage returns the fragment the manager restored for this position, if any, so the
        // listener below is set on the instance the pager will actually show.
        DiscoveryFragment discoveryFragment = (DiscoveryFragment) findPage(TAB_DISCOVERY, new DiscoveryFragment());
        discoveryFragment.tabSelectionListener = this;
        rankFragment = (RankContainerFragment) findPage(TAB_RANK, new RankContainerFragment());
        rankFragment.listener = this;
        // The list order fixes the tab order and must match titles. The type of the "me" page is
        // chosen once, when initViews runs.
        final List<Fragment> fragments = Arrays.asList(discoveryFragment, rankFragment, findPage(2, new MessagesFragment()),
                findPage(3, SessionManager.isCurrentUserAnchor() ? new MineFragment() : new GuestMineFragment()));
        final int[] titles = {R.string.home_tab_discover, R.string.home_tab_rank, R.string.home_tab_messages, R.string.home_tab_me};
        // Every tab stays alive, so switching keeps each one's place.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        // Pages come from the prebuilt list rather than being created in getItem, so the
        // references held by this activity are the ones displayed.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        // Creates one tab per adapter page, labelled by getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Only a page change reports an event, and pages 2 and 3 have no show event in
        // reportTabShow.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                reportTabShow(position);
            }
        });
        // A rankings link in the launching intent takes effect on first creation; later links
        // arrive through onNewIntent.
        openTarget(getIntent());
        // a new user with the free-minute welfare and no coins is shown the guide first
        if (NewUserGuideHelper.shouldShowGuide()) {
            startActivity(new Intent(this, GuideDialog.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent rather than the one that created the
        // activity.
        setIntent(intent);
        openTarget(intent);
    }

    private void openTarget(Intent intent) {
        String type = intent.getStringExtra("rank_type");
        // Only the type marks a rankings link; the period may be absent, in which case it is
        // passed on as null.
        if (type != null) {
            // Passing false jumps to the tab without the scroll animation.
            binding.viewPager.setCurrentItem(TAB_RANK, false);
            rankFragment.selectTab(type, intent.getStringExtra("rank_period"));
        }
    }

    private Fragment findPage(int position, Fragment fallback) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives the
        // fragments it adds, so after a state restore the existing fragment is found here. The
        // fallback is used only when there is none, as on a first launch.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + binding.viewPager.getId() + ":" + position);
        return fragment != null ? fragment : fallback;
    }

    /**
     * A tab coming back into view reports the show event of the page it shows.
     */
    private void reportTabShow(int position) {
        if (position == TAB_DISCOVERY) {
            if (discoveryTab == 0) {
                EventTracker.reportDiscoverHotShow();
            } else if (discoveryTab == 1) {
                EventTracker.reportDiscoverNewShow();
            } else {
                // Any index other than 0 and 1 counts as followed.
                EventTracker.reportDiscoverFollowedShow();
            }
        } else if (position == TAB_RANK) {
            if (rankTab == 0) {
                EventTracker.reportRankingCharmingShow();
            } else {
                EventTracker.reportRankingTopGiverShow();
            }
        }
    }

    @Override
    public void onCurrentSelectedTab(int tab) {
        // The index is only stored here; the event is sent later, when the discovery page comes
        // back into view.
        discoveryTab = tab;
    }

    @Override
    public void onRankCurrentSelectIndex(int index) {
        rankTab = index;
    }
}
