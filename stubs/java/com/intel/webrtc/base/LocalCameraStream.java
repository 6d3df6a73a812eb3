// Stand-in for the Intel WebRTC client SDK (com.intel.webrtc.base, not served): the camera
// stream. No camera is opened; it keeps the camera id, starts and stops the frame filter as the
// capturer would, and switches among the device's cameras.
package com.intel.webrtc.base;

import android.hardware.Camera;

public class LocalCameraStream extends LocalStream {
    private static VideoFrameFilterInterface filter;
    private final LocalCameraStreamParameters parameters;

    public LocalCameraStream(LocalCameraStreamParameters parameters) throws WoogeenException {
        if (parameters == null) {
            throw new WoogeenIllegalArgumentException("Camera parameters are null.");
        }
        this.parameters = parameters;
        audioEnabled = parameters.audioEnabled;
        videoEnabled = parameters.videoEnabled;
        if (filter != null) {
            filter.startCapture();
        }
    }

    public static void setFilter(VideoFrameFilterInterface frameFilter) {
        filter = frameFilter;
    }

    public static void removeFilter() {
        filter = null;
    }

    /**
     * Moves to the next camera and reports whether it faces front.
     */
    public void switchCamera(ActionCallback<Boolean> callback) {
        int count = Camera.getNumberOfCameras();
        if (count < 2) {
            callback.onFailure(new WoogeenException("No other camera to switch to."));
            return;
        }
        parameters.cameraId = (parameters.cameraId + 1) % count;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(parameters.cameraId, info);
        callback.onSuccess(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    @Override
    public void close() {
        if (filter != null && getMediaStream() != null) {
            filter.stopCapture();
        }
        super.close();
    }
}
