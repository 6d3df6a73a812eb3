/*
 * A row of three round avatar slots, created once in the constructor and kept in a fixed array.
 * setData fills the slots in order from an array of URLs and hides the rest, so no children are
 * added or removed after construction.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;

/**
 * The avatars of the top three fans, in rank order.
 */
public class TopFansView extends LinearLayout {

    private final ImageView[] avatars = new ImageView[3];

    public TopFansView(Context context) {
        this(context, null);
    }

    public TopFansView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        int size = getResources().getDimensionPixelSize(R.dimen.top_fan_avatar_size);
        for (int i = 0; i < avatars.length; i++) {
            RoundedImageView avatar = new RoundedImageView(context);
            avatar.setOval(true);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Slots start hidden, so nothing shows until setData supplies URLs.
            avatar.setVisibility(GONE);
            LayoutParams lp = new LayoutParams(size, size);
            // Every slot gets a left margin of a quarter of the avatar size, the first slot
            // included.
            lp.leftMargin = size / 4;
            addView(avatar, lp);
            avatars[i] = avatar;
        }
    }

    /**
     * Shows up to three avatars; the places without one are hidden.
     */
    public void setData(String[] avatarUrls) {
        for (int i = 0; i < avatars.length; i++) {
            // With two URLs, slots 0 and 1 load images and slot 2 is hidden; any URLs after the
            // third are ignored.
            if (i < avatarUrls.length) {
                avatars[i].setVisibility(VISIBLE);
                ImageLoader.loadImage(avatars[i], avatarUrls[i]);
            } else {
                avatars[i].setVisibility(GONE);
            }
        }
    }
}
