package com.live.videochat.ui.widgets;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.live.videochat.ui.ToggleButton;
import com.meet.videochat.R;

import java.util.List;

/**
 * Header of a paged screen: its tabs, and for anchors the online switch at the end. The switch is
 * shown once a listener is set.
 */
public class HeadView extends FrameLayout {

    private final TabLayout tabLayout;
    private final ToggleButton toggleButton;
    private List<String> titles;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.START));
        toggleButton = new ToggleButton(context);
        int size = getResources().getDimensionPixelSize(R.dimen.head_toggle_size);
        addView(toggleButton, new LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.END));
        toggleButton.setVisibility(GONE);
    }

    /**
     * Tabs with these titles; bindWithViewPager then keeps them instead of taking the pager's page
     * titles.
     */
    public void setTabView(List<String> titles) {
        this.titles = titles;
        tabLayout.removeAllTabs();
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
    }

    /**
     * Selecting a tab turns the pager and turning the pager selects the tab. Without setTabView the
     * tabs are the pager adapter's pages.
     */
    public void bindWithViewPager(ViewPager viewPager) {
        if (titles == null) {
            tabLayout.setupWithViewPager(viewPager);
        } else {
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        }
    }

    public void setSwitchStatusListener(final OnStatusSwitchListener listener) {
        toggleButton.setVisibility(VISIBLE);
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStatusSwitch();
            }
        });
    }

    /**
     * true shows the switch as online.
     */
    public void updateVideoIcon(boolean online) {
        toggleButton.setChecked(online);
    }

    public interface OnStatusSwitchListener {
        void onStatusSwitch();
    }
}
