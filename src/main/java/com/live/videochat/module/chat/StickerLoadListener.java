package com.live.videochat.module.chat;

import android.view.View;
import android.widget.ImageView;

/**
 * Toggles imageView visibility as the sticker task reports progress.
 */
public final class StickerLoadListener implements com.zenralix.b.a.a.a.a_2 {
    final ImageView imageView;
    final StickerUtils.StickerCallback callback;
    public StickerLoadListener(ImageView imageView, StickerUtils.StickerCallback callback) {
        this.imageView = imageView;
        this.callback = callback;
    }

    /**
     * Hides the image.
     */
    @Override
    public final void a() {
        imageView.setVisibility(View.GONE);
    }

    /**
     * Shows the image, then hides it again when the task calls back.
     */
    @Override
    public final void a(com.zenralix.b.a.a.b.a_2 task) {
        imageView.setVisibility(View.VISIBLE);
        task.a(new com.zenralix.b.a.a.b.b_2() {
            @Override
            public final void a() {
                imageView.setVisibility(View.GONE);
            }
        });
    }
}
