/*
 * Gives every RecyclerView item the same left and right inset and a top gap, except that the item
 * at adapter position 0 gets no top gap; the bottom inset is never set.
 */
package com.live.videochat.module.live.call;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int sideSpacing = 0;
    private int topSpacing = 0;

    public SpacingItemDecoration(int sideSpacing, int topSpacing) {
        this.sideSpacing = sideSpacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                     RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = this.sideSpacing;
        outRect.right = this.sideSpacing;
        // Only position 0 skips the gap, and any other position gets topSpacing, including
        // RecyclerView.NO_POSITION (-1) for a view with no adapter position.
        if (position == 0) {
            outRect.top = 0;
        } else {
            outRect.top = this.topSpacing;
        }
    }
}
