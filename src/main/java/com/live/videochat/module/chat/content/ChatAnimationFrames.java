/*
 * Supplies chat animation resources: a looping four-frame AnimationDrawable and two arrays of
 * three drawable ids. The choice between the two arrays depends on layout direction. The two
 * getters return the same two sets swapped, so in right-to-left layout the primary getter returns
 * what the secondary one returns in left-to-right, and the other way round.
 */
package com.live.videochat.module.chat.content;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.live.videochat.utility.DeviceUtils;
import com.meet.videochat.R;

public final class ChatAnimationFrames {

    public static AnimationDrawable createFrameAnimation(Context context) {
        // With a null context the drawable is still returned, but with no frames. With a context,
        // four frames of 250 ms each make one full cycle last one second.
        AnimationDrawable animDrawable = new AnimationDrawable();
        if (context != null) {
            animDrawable.addFrame(context.getResources().getDrawable(R.drawable.ln), 250);
            animDrawable.addFrame(context.getResources().getDrawable(R.drawable.lo), 250);
            animDrawable.addFrame(context.getResources().getDrawable(R.drawable.lp), 250);
            animDrawable.addFrame(context.getResources().getDrawable(R.drawable.lq), 250);
        }
        animDrawable.setOneShot(false); // 循环播放
        return animDrawable;
    }

    public static int[] getPrimaryFrameIds() {
        // A new array is built on every call, so callers may change it without affecting later
        // calls.
        if (DeviceUtils.isRightToLeft()) {
            return new int[]{R.drawable.mg, R.drawable.mh, R.drawable.mi};
        }
        return new int[]{R.drawable.mr, R.drawable.ms, R.drawable.mt};
    }

    public static int[] getSecondaryFrameIds() {
        if (DeviceUtils.isRightToLeft()) {
            return new int[]{R.drawable.mr, R.drawable.ms, R.drawable.mt};
        }
        return new int[]{R.drawable.mg, R.drawable.mh, R.drawable.mi};
    }
}
