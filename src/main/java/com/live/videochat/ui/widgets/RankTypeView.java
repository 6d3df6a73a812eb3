package com.live.videochat.ui.widgets;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.meet.videochat.R;

/**
 * The period switch of a ranking (daily, weekly): a tab row whose tabs carry custom views with a
 * label R.id.oc that is drawn selected while its tab is.
 */
public class RankTypeView extends FrameLayout {

    private final TabLayout tabLayout;

    public RankTypeView(Context context) {
        this(context, null);
    }

    public RankTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new TabLayout(context);
        tabLayout.setSelectedTabIndicatorHeight(0);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Call once every tab has its custom view.
     */
    public void setTabChangedListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setLabelSelected(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setLabelSelected(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private static void setLabelSelected(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            customView.findViewById(R.id.oc).setSelected(selected);
        }
    }
}
