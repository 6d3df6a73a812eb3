package com.live.videochat.module.camera.capture;

import android.graphics.Bitmap;

/**
 * Snapshots of the call camera's filtered picture.
 */
public final class CaptureManager {

    private CaptureManager() {
    }

    public interface SnapshotCallback {
        /** The picture, upright; called on the GL thread that drew it. */
        void onSnapshot(Bitmap bitmap);
    }
}
