/*
 * Splits one ranking page into two tabs, daily at position 0 and weekly at position 1. The
 * rank_page argument picks the list type: 0 builds two AnchorRankFragment instances and 1 two
 * UserRankFragment instances, given period codes 2 and 3. initViews wires the inner pager to the
 * TabLayout of rankTypeView and gives each tab a custom title view. selectPeriod, called from
 * RankContainerFragment, switches tabs, or holds the period until initViews has run.
 */
package com.live.videochat.module.rank;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.widget.TextView;

import com.live.videochat.base.BaseFragment;
import com.live.videochat.databinding.FragmentRankSwitchBinding;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

public final class RankTabFragment extends BaseFragment<FragmentRankSwitchBinding> {
    private List<Fragment> fragments;
    private TabLayout tabLayout;
    /**
     * Tab titles indexed by position; getPageTitle reads them, so they are filled before the
     * adapter is set.
     */
    private String[] titles;
    private int pageIndex;

    public static RankTabFragment newInstance(int index) {
        final RankTabFragment fragment = new RankTabFragment();
        final Bundle args = new Bundle();
        args.putInt("rank_page", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dh;
    }

    @Override
    protected void initViews() {
        pageIndex = getArguments().getInt("rank_page");

        fragments = new ArrayList<>();
        // Any other index leaves the list empty, so the pager and the TabLayout get no tabs.
        if (pageIndex == 0) {
            // Code 2 is the daily list and 3 the weekly one, matching the daily and weekly
            // positions used by selectPeriod.
            fragments.add(AnchorRankFragment.newInstance(2));
            fragments.add(AnchorRankFragment.newInstance(3));
        } else if (pageIndex == 1) {
            fragments.add(UserRankFragment.newInstance(2));
            fragments.add(UserRankFragment.newInstance(3));
        }
        titles = new String[]{getContext().getString(R.string.dy), getContext().getString(R.string.px)};
        binding.viewPager.setAdapter(new RankTabPagerAdapter(getChildFragmentManager()));
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setCurrentItem(0, false);
        tabLayout = binding.rankTypeView.getTabLayout();
        // The tabs exist only after this call, so the getTabAt loop below must follow it.
        tabLayout.setupWithViewPager(binding.viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.e2);
            // The pager starts on position 0, so only the first tab's title view begins selected.
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.oc).setSelected(true);
            }
            ((TextView) tab.getCustomView().findViewById(R.id.oc)).setText(titles[i]);
        }
        binding.rankTypeView.setTabChangedListener();
        // Applies a period requested before the views existed, then clears it so it is not applied
        // again.
        if (pendingPeriod != null) {
            selectPeriod(pendingPeriod);
            pendingPeriod = null;
        }
    }

    private String pendingPeriod;

    /**
     * "daily" shows page 0 and "weekly" page 1; kept until the pages exist.
     */
    public void selectPeriod(String period) {
        // Before initViews has run, binding or fragments is still null, so the period is stored
        // and replayed at the end of initViews; later calls overwrite earlier ones. Once the tabs
        // are set up, values other than "daily" and "weekly", null included, change nothing.
        if (binding == null || fragments == null) {
            pendingPeriod = period;
        } else if (TextUtils.equals(period, "daily")) {
            binding.viewPager.setCurrentItem(0, false);
        } else if (TextUtils.equals(period, "weekly")) {
            binding.viewPager.setCurrentItem(1, false);
        }
    }

    final class RankTabPagerAdapter extends FragmentPagerAdapter {

        public RankTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as removed on notifyDataSetChanged.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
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
                    title = titles[0];
                    break;
                case 1:
                    title = titles[1];
                    break;
                default:
                    break;
            }
            return title;
        }
    }


}
