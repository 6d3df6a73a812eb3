/*
 * A plain AppCompatButton subclass with no behaviour of its own. Its three constructors only
 * forward to the matching AppCompatButton constructors, so it looks and acts like that button.
 */
package com.live.videochat.ui.widgets.statelistanimator;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The button of a SKU row (VideoSkuItemBinding).
 */
public class StateAnimatorButton extends AppCompatButton {

    public StateAnimatorButton(Context context) {
        super(context);
    }

    public StateAnimatorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateAnimatorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
