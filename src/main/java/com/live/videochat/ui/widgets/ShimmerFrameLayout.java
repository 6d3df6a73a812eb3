/*
 * Subclass of the shimmer library's layout that adds nothing: each of its three constructors
 * passes its arguments straight to the matching library constructor.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Facebook's shimmer layout under the name the layouts use.
 */
public class ShimmerFrameLayout extends com.facebook.shimmer.ShimmerFrameLayout {

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
