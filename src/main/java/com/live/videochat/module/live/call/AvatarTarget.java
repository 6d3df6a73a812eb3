/*
 * Glide target that puts a loaded, blurred avatar bitmap onto the call screen's backgroundView
 * with a fade.
 */
package com.live.videochat.module.live.call;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.live.videochat.module.live.LiveUtils;
import com.meet.videochat.R;

final class AvatarTarget extends com.bumptech.glide.request.target.SimpleTarget {
    final BaseCallFragment fragment;

    AvatarTarget(BaseCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        // A null bitmap falls back to the bundled r6 drawable, while a real bitmap needs no
        // fallback, so null is passed in that case.
        Bitmap fallback = bitmap == null
                ? BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.r6) : null;
        LiveUtils.showImageWithFade(this.fragment.binding.backgroundView, fallback, bitmap);
    }
}
