package com.live.videochat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meet.videochat.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * A CircleIndicator whose dots can also be set by hand: how many, and which one is current. Dots
 * look like the library's defaults: the current one full and large, the others half transparent.
 */
public class CircleIndicatorEx extends CircleIndicator {

    public CircleIndicatorEx(Context context) {
        super(context);
    }

    public CircleIndicatorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorSize(int count, int current) {
        removeAllViews();
        int size = dip2px(5);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.white_radius);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size;
            params.rightMargin = size;
            addView(dot, params);
        }
        setCurrentPosition(current);
    }

    public void setCurrentPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            float scale = i == position ? 1.8f : 1f;
            dot.setAlpha(i == position ? 1f : 0.5f);
            dot.setScaleX(scale);
            dot.setScaleY(scale);
        }
    }
}
