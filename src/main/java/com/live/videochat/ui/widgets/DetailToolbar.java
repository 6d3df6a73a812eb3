/*
 * Builds a horizontal title bar in code: a back icon, a single-line title, a small VIP icon, a
 * flexible spacer and one action icon at the far end. The back icon finishes the hosting activity.
 * The owning screen fills the title, VIP icon and action icon through setters, and the VIP and
 * action icons start hidden. setConfirmResource sets the action image and shows or hides the icon,
 * and setOnConfirmClickListener gives it a handler.
 */
package com.live.videochat.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meet.videochat.R;

/**
 * Title bar of a profile: back (finishes the activity), the name with a VIP badge, and one action
 * icon (edit or report).
 */
public class DetailToolbar extends LinearLayout {

    private final TextView titleText;
    private final ImageView vipIcon;
    private final ImageView confirmButton;

    public DetailToolbar(Context context) {
        this(context, null);
    }

    public DetailToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = getResources().getDimensionPixelSize(R.dimen.toolbar_button_size);
        ImageView backButton = newButton(context, R.drawable.abc_ic_ab_back_material);
        addView(backButton, new LayoutParams(size, size));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a context that is itself an Activity is finished. With a wrapper around
                // one, tapping back does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        titleText = new TextView(context);
        titleText.setSingleLine(true);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        vipIcon = newButton(context, R.drawable.m6);
        vipIcon.setVisibility(GONE);
        // The VIP icon takes half the button size on each side.
        addView(vipIcon, new LayoutParams(size / 2, size / 2));
        // A zero-size view with weight 1 takes all spare width, pushing the action icon to the
        // right end.
        addView(new View(context), new LayoutParams(0, 0, 1));
        // Resource 0 means no image until setConfirmResource supplies one.
        confirmButton = newButton(context, 0);
        confirmButton.setVisibility(GONE);
        addView(confirmButton, new LayoutParams(size, size));
    }

    private static ImageView newButton(Context context, int res) {
        ImageView button = new ImageView(context);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setImageResource(res);
        return button;
    }

    public void setTbTitle(String title) {
        titleText.setText(title);
    }

    public void setVip(boolean vip) {
        vipIcon.setVisibility(vip ? VISIBLE : GONE);
    }

    /**
     * 0 hides the action icon.
     */
    public void setConfirmResource(int res) {
        confirmButton.setImageResource(res);
        // With 0 the image is cleared and the icon hidden, leaving only back, title and VIP.
        confirmButton.setVisibility(res == 0 ? GONE : VISIBLE);
    }

    public void setOnConfirmClickListener(OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
