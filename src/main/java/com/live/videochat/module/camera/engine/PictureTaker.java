package com.live.videochat.module.camera.engine;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.zenralix.media.filter.texture.Framebuffer;
import com.zenralix.media.util.GlUtil;

/**
 * Takes one picture of a drawn frame for its callback, which hears on the main thread.
 */
public final class PictureTaker {

    public interface Callback {
        void onPhotoTaken(Bitmap bitmap);
    }

    private final Callback callback;

    public PictureTaker(Callback callback) {
        this.callback = callback;
    }

    /** Reads frame's pixels; call on the GL thread that drew it. */
    public void take(Framebuffer frame) {
        frame.bind();
        final Bitmap bitmap = GlUtil.readBitmap(frame.getWidth(), frame.getHeight());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPhotoTaken(bitmap);
            }
        });
    }
}
