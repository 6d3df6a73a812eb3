/*
 * ViewPager subclass that stores a scroll flag, false until setCanScroll changes it.
 */
package com.live.videochat.module.rank;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class RankTypeViewPager extends ViewPager {

    private boolean isCanScroll = false;

    public RankTypeViewPager(Context context) {
        super(context);
    }

    /**
     * Constructor used when the pager is inflated from a layout.
     */
    public RankTypeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }

}
