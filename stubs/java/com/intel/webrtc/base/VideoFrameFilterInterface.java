// Stand-in for the Intel WebRTC client SDK (com.intel.webrtc.base, not served): the hook a camera
// stream passes its frames through.
package com.intel.webrtc.base;

public interface VideoFrameFilterInterface {
    void startCapture();

    void stopCapture();

    void filterTextureFrame(int frameId, byte[] yuvData, int textureId, int width, int height,
                            float[] textureMatrix, FilterCallback callback);
}
