package com.zenralix.media.anim.player.drawable;

import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;

/**
 * An animated WebP or GIF; setLoopCount with LOOP_FINITE plays it that many times.
 */
public class AnimDrawable extends FrameSequenceDrawable {

    public AnimDrawable(FrameSequence sequence) {
        super(sequence);
    }

    public void setPlaybackListener(final PlaybackListener listener) {
        setOnFinishedListener(new OnFinishedListener() {
            @Override
            public void onFinished(FrameSequenceDrawable drawable) {
                listener.onPlaybackEnd();
            }
        });
    }
}
