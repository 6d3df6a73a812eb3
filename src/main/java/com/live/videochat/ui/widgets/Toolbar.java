package com.live.videochat.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meet.videochat.R;

/**
 * The screens' title bar: a back button, a title and a confirm button. The title and the confirm
 * icon may come from the layout (tbTitle, confirmIcon); without an icon the confirm button is
 * hidden. Back finishes the activity unless a listener is set.
 */
public class Toolbar extends FrameLayout {

    private final ImageView backButton;
    private final TextView titleText;
    private final ImageView confirmButton;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.g2, this, true);
        backButton = findViewById(R.id.s4);
        titleText = findViewById(R.id.ji);
        confirmButton = findViewById(R.id.s5);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleToolbar);
        titleText.setText(a.getString(R.styleable.TitleToolbar_tbTitle));
        setConfirmIconRes(a.getResourceId(R.styleable.TitleToolbar_confirmIcon, 0));
        a.recycle();
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTbTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * 0 hides the confirm button.
     */
    public void setConfirmIconRes(int resId) {
        confirmButton.setImageResource(resId);
        confirmButton.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    /**
     * A disabled confirm button is drawn half transparent and ignores clicks.
     */
    public void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
        confirmButton.setAlpha(enabled ? 1f : 0.5f);
    }

    public void setOnConfirmClickListener(OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
