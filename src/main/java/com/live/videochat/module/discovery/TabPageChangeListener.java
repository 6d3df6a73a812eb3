/*
 * Reports which discovery tab is shown. Of the three page callbacks, only onPageSelected acts: it
 * forwards the page index to the fragment's tabSelectionListener and records one analytics event
 * per page. Positions 0, 1 and 2 match the hot, newest and third pages in the order
 * DiscoveryFragment adds them.
 */
package com.live.videochat.module.discovery;

import android.support.v4.view.ViewPager;

import com.live.videochat.module.analytics.EventTracker;

import java.util.Map;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final DiscoveryFragment discoveryFragment;

    TabPageChangeListener(DiscoveryFragment discoveryFragment) {
        this.discoveryFragment = discoveryFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Without a listener, neither the tab index nor the page-show event is reported; only a
        // marker event is logged.
        if (discoveryFragment.tabSelectionListener != null) {
            switch (position) {
                case 0:
                    discoveryFragment.tabSelectionListener.onCurrentSelectedTab(0);
                    EventTracker.reportDiscoverHotShow();
                    break;
                case 1:
                    discoveryFragment.tabSelectionListener.onCurrentSelectedTab(1);
                    EventTracker.reportDiscoverNewShow();
                    break;
                case 2:
                    discoveryFragment.tabSelectionListener.onCurrentSelectedTab(2);
                    EventTracker.reportDiscoverFollowedShow();
                    break;
                // Positions beyond 2 are ignored.
                default:
                    break;
            }
        } else {
            EventTracker.logEvent("Event_mITabChangedLisener_action_is_null", (Map) null);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
