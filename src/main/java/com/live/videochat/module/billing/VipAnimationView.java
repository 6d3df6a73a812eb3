/*
 * Plays an animated image from the app's assets inside a given ImageView, decoding it only on the
 * first call. The decoded frame sequence and its drawable are kept in a shared holder, so later
 * calls restart the same drawable instead of reading the asset again.
 */
package com.live.videochat.module.billing;

import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class VipAnimationView extends com.zenralix.resource.anim.display.base.AnimationDisplay {
    String animFileName = "vip_anim.webp";
    public com.zenralix.resource.anim.display.holder.AnimationHolder animationHolder;

    public VipAnimationView(File file, com.zenralix.resource.anim.cache.store.ResourceCache resCache) {
        super(file, resCache);
    }

    @Override
    public final void showAnimation(ImageView container) {
        try {
            // The holder doubles as the decoded-once flag; if opening the asset throws, it stays
            // null and the next call tries again.
            if (animationHolder == null) {
                InputStream in = container.getContext().getAssets().open(animFileName);
                FrameSequence frameSequence;
                try {
                    frameSequence = FrameSequence.decodeStream(in);
                } finally {
                    in.close();
                }
                FrameSequenceDrawable drawable = new FrameSequenceDrawable(frameSequence);
                container.setImageDrawable(drawable);
                animationHolder = new com.zenralix.resource.anim.display.holder.AnimationHolder(drawable, frameSequence);
                animationHolder.setInterval(100);

            }
            animationHolder.drawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
