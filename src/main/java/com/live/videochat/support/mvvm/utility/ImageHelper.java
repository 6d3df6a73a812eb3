package com.live.videochat.support.mvvm.utility;

public final class ImageHelper {
    private ImageHelper() {
    }

    /**
     * Side of a filter or sticker thumbnail, in pixels.
     */
    public static int getFilterItemSize() {
        return MvvmUtils.dpToPx(64);
    }
}
