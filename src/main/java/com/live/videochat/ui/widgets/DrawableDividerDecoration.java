/*
 * Reserves space to the right of and below every RecyclerView cell and paints one drawable into
 * those strips. getItemOffsets sizes the strips from the drawable's intrinsic width and height.
 * onDraw fills them for each child currently attached.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable to the right of and below every cell. The drawable's intrinsic width and
 * height give the thickness of the two lines.
 */
public class DrawableDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DrawableDividerDecoration(Context context, int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The intrinsic width becomes the right gap and the intrinsic height the bottom gap. For
        // example, a drawable of 2 by 1 pixels gives a 2-pixel right gap and a 1-pixel bottom gap.
        outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int width = divider.getIntrinsicWidth();
        int height = divider.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs past the cell's bottom by the line height. It fills the corner
            // where it meets the bottom strip: for a cell with bottom 100 and height 2, it ends at
            // 102.
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom() + height);
            divider.draw(c);
            // The bottom strip spans only the cell's own width, since the right strip already
            // covers the corner.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height);
            divider.draw(c);
        }
    }
}
