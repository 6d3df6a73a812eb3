/*
 * Drives an ImageView's visibility from an animated sticker load: hidden on error, shown once
 * loaded, and hidden again when playback ends.
 */
package com.live.videochat.module.chat;

import android.view.View;
import android.widget.ImageView;

public final class StickerLoadListener implements com.zenralix.media.anim.player.callback.AnimLoadCallback {
    final ImageView imageView;
    final StickerUtils.StickerCallback callback;
    public StickerLoadListener(ImageView imageView, StickerUtils.StickerCallback callback) {
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public final void onError() {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public final void onLoaded(com.zenralix.media.anim.player.drawable.AnimDrawable task) {
        imageView.setVisibility(View.VISIBLE);
        task.setPlaybackListener(new com.zenralix.media.anim.player.drawable.PlaybackListener() {
            @Override
            public final void onPlaybackEnd() {
                imageView.setVisibility(View.GONE);
            }
        });
    }
}
