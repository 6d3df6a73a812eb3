package com.live.videochat.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meet.videochat.R;

/**
 * A row of a profile or settings list: a label (attribute leftText) on the left, a value and an
 * arrow on the right.
 */
public class UserItemView extends LinearLayout {

    private final TextView leftText;
    private final TextView rightText;
    private final ImageView arrow;

    public UserItemView(Context context) {
        this(context, null);
    }

    public UserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftText = new TextView(context);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightText = new TextView(context);
        rightText.setGravity(Gravity.END);
        addView(rightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.j9);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserItemView);
        leftText.setText(a.getString(R.styleable.UserItemView_leftText));
        a.recycle();
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public TextView getRightTextView() {
        return rightText;
    }

    /**
     * Takes a color resource id.
     */
    public void setLeftTextColor(int colorRes) {
        leftText.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * Hides the arrow, for a row that no longer opens anything.
     */
    public void setRightInvisible() {
        arrow.setVisibility(INVISIBLE);
    }
}
