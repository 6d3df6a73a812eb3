// Stand-in for the Intel WebRTC client SDK (com.intel.webrtc.base, not served): the settings a
// camera stream is opened with.
package com.intel.webrtc.base;

import android.content.Context;
import android.hardware.Camera;
import android.view.WindowManager;

public class LocalCameraStreamParameters {
    final boolean videoEnabled;
    final boolean audioEnabled;
    final boolean textureCapture;
    int cameraId;
    int width;
    int height;
    int displayRotation;

    public LocalCameraStreamParameters(boolean videoEnabled, boolean audioEnabled, boolean textureCapture) {
        this.videoEnabled = videoEnabled;
        this.audioEnabled = audioEnabled;
        this.textureCapture = textureCapture;
    }

    public void setCameraId(int cameraId) throws WoogeenIllegalArgumentException {
        if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
            throw new WoogeenIllegalArgumentException("No camera with id " + cameraId + ".");
        }
        this.cameraId = cameraId;
    }

    public void setResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setDisplayOrientation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayRotation = windowManager.getDefaultDisplay().getRotation();
    }
}
