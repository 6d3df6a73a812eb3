package com.live.videochat.support.mvvm.utility;

import android.content.res.Resources;

/**
 * Sizes shared by list rows and pagers, in pixels of this device.
 */
public final class MvvmUtils {
    private static MvvmUtils instance;

    private final int itemHeight;

    private MvvmUtils() {
        itemHeight = dpToPx(72);
    }

    public static synchronized MvvmUtils getInstance() {
        if (instance == null) {
            instance = new MvvmUtils();
        }
        return instance;
    }

    /**
     * Height of one row in the recent-pay and video-history lists.
     */
    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * Side padding of a pager, so that the neighbouring pages show at its edges.
     */
    public static float getPagerPadding() {
        return dpToPx(40);
    }

    static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
