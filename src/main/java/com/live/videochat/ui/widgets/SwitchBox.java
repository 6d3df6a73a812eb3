package com.live.videochat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * The on/off switch of the call screens (blur). A click toggles it.
 */
public class SwitchBox extends CompoundButton {

    public SwitchBox(Context context) {
        super(context);
    }

    public SwitchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the state without animating the thumb; this switch draws no animation, so it is the
     * plain setChecked.
     */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
    }
}
