package com.zenralix.resource.anim.display.holder;

import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;

/**
 * A decoded animation: its drawable, the sequence behind it and the interval between frames in ms.
 */
public class AnimationHolder {
    public final FrameSequenceDrawable drawable;
    public final FrameSequence frameSequence;
    public int interval;

    public AnimationHolder(FrameSequenceDrawable drawable, FrameSequence frameSequence) {
        this.drawable = drawable;
        this.frameSequence = frameSequence;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
