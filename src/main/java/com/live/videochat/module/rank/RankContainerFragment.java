/*
 * Hosts the two ranking pages in a ViewPager bound to the header: position 0 is the
 * RankTabFragment for anchors and position 1 the one for givers. initViews builds the pages,
 * reusing any the fragment manager restored, wires the pager and reports each page switch to the
 * optional listener and to EventTracker. selectTab lets a caller open a page and period; calls
 * made before initViews are held in pendingPage and pendingPeriod and replayed once the pager is
 * ready, and the chosen RankTabFragment can in turn hold the period until its own views exist.
 */
package com.live.videochat.module.rank;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.live.videochat.base.BaseFragment;
import com.live.videochat.databinding.FragmentViewpagerBinding;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜容器
 */
public final class RankContainerFragment extends BaseFragment<FragmentViewpagerBinding> {

    /**
     * The same instances the pager shows, which selectTab casts to RankTabFragment to pass the
     * period on.
     */
    private List<Fragment> fragments;
    /**
     * Set at the end of initViews; until then selectTab only records its arguments.
     */
    private boolean initialized = false;

    @Override
    protected int getLayoutId() {
        return R.layout.dm;
    }

    @Override
    protected void initViews() {

        UIHelper.fixStatusBar(binding.headView);

        fragments = new ArrayList<>();
        // A new RankTabFragment is built on each call, even when a restored page is found and used
        // in its place.
        fragments.add(findPage(0, RankTabFragment.newInstance(0)));
        fragments.add(findPage(1, RankTabFragment.newInstance(1)));
        binding.viewPager.setAdapter(new RankPagerAdapter(getChildFragmentManager()));
        // With two pages, a limit of 2 keeps both alive once created.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setCurrentItem(0, false);
        binding.headView.bindWithViewPager(binding.viewPager);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Without a listener nothing is reported, the analytics events included; positions
                // other than 0 and 1 are ignored.
                if (listener != null) {
                    switch (position) {
                        case 0:
                            listener.onRankCurrentSelectIndex(0);
                            EventTracker.reportRankingCharmingShow();
                            break;
                        case 1:
                            listener.onRankCurrentSelectIndex(1);
                            EventTracker.reportRankingTopGiverShow();
                            break;
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        initialized = true;
        // Replays only the last selectTab call made before initialization, because each call
        // overwrote the pending values.
        if (pendingPage != null) {
            selectTab(pendingPage, pendingPeriod);
            pendingPage = null;
        }
    }
    // A recreated screen's pager shows the pages it restored, not new ones
    private Fragment findPage(int position, Fragment fallback) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // looks up the fragment the manager restored in that slot.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + binding.viewPager.getId() + ":" + position);
        return fragment != null ? fragment : fallback;
    }

    /**
     * Kept until initViews has run. "charming" selects page 0 and "top_giver" page 1, each on its
     * period ("daily" or "weekly"). Any other value leaves the current page unchanged.
     */
    public void selectTab(String targetPage, String period) {
        // selectPeriod may itself hold the period if that page's views are not created yet.
        if (initialized) {
            if (TextUtils.equals(targetPage, "charming")) {
                binding.viewPager.setCurrentItem(0, false);
                ((RankTabFragment) fragments.get(0)).selectPeriod(period);
            } else if (TextUtils.equals(targetPage, "top_giver")) {
                binding.viewPager.setCurrentItem(1, false);
                ((RankTabFragment) fragments.get(1)).selectPeriod(period);
            }
        } else {
            pendingPage = targetPage;
            pendingPeriod = period;
        }
    }

    private String pendingPage;
    private String pendingPeriod;
    /**
     * Set by the host; while it is null, page changes are not reported.
     */
    public OnRankIndexListener listener;

    public interface OnRankIndexListener {
        void onRankCurrentSelectIndex(int index);
    }


    final class RankPagerAdapter extends FragmentPagerAdapter {

        public RankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged,
            // so each page is destroyed and instantiated again.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Returns 0 until initViews has filled the list.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions other than 0 and 1 get an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = getString(R.string.le);
                    break;
                case 1:
                    title = getString(R.string.lf);
                    break;
                default:
                    break;
            }
            return title;
        }
    }
}
