package com.live.videochat.ui.widgets;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

/**
 * Scrolling helpers of the paged galleries.
 */
public final class PagerLayoutManager {

    private PagerLayoutManager() {
    }

    /**
     * Smooth scroller that brings its target to the centre of the list, at 60 ms per inch.
     */
    public static class PageSmoothScroller extends LinearSmoothScroller {

        public PageSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return 60f / displayMetrics.densityDpi;
        }
    }
}
