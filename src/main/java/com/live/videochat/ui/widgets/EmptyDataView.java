/*
 * Inflates its icon-and-prompt layout into itself and keeps the prompt TextView so that
 * setPromptText can change the message.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meet.videochat.R;

/**
 * Shown in place of an empty list: an icon over a prompt.
 */
public class EmptyDataView extends FrameLayout {

    private final TextView message;

    public EmptyDataView(Context context) {
        this(context, null);
    }

    public EmptyDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the inflated views inside this frame rather than returning a
        // separate tree.
        LayoutInflater.from(context).inflate(R.layout.eh, this, true);
        message = findViewById(R.id.p2);
    }

    public void setPromptText(String text) {
        message.setText(text);
    }
}
