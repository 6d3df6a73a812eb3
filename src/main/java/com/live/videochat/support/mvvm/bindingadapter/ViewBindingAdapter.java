/*
 * Each method changes one dimension of a view's current layout params and sets them back. The view
 * must already have params, or the assignment throws NullPointerException.
 */
package com.live.videochat.support.mvvm.bindingadapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's layout size from a binding expression.
 */
public final class ViewBindingAdapter {
    private ViewBindingAdapter() {
    }

    public static void android_layout_width(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        // Setting the params again, rather than only editing them, makes the view request a new
        // layout.
        view.setLayoutParams(params);
    }

    public static void android_layout_height(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
