package com.live.videochat.ui.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView inside a scrolling parent that keeps horizontal swipes to itself: the parent may
 * take a gesture only once it moves more vertically than horizontally.
 */
public class FixHorScrollRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public FixHorScrollRecyclerView(Context context) {
        super(context);
    }

    public FixHorScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixHorScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
