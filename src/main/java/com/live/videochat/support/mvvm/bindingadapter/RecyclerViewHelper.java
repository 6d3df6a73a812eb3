/*
 * Builds a LinearLayoutManager for the given orientation, never reversed, so items run top to
 * bottom or start to end.
 */
package com.live.videochat.support.mvvm.bindingadapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public final class RecyclerViewHelper {
    private RecyclerViewHelper() {
    }

    public static LinearLayoutManager linearLayoutManager(Context context, int orientation) {
        return new LinearLayoutManager(context, orientation, false);
    }
}
