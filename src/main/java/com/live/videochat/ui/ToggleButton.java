package com.live.videochat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meet.videochat.R;

/**
 * An image button showing one of two states. A click does not flip it: the owner sets the state
 * once the change it asked for has happened.
 */
public class ToggleButton extends ImageView {

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        setImageResource(checked ? R.drawable.toggle_on : R.drawable.toggle_off);
    }
}
