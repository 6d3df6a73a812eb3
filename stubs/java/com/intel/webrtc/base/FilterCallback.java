// Stand-in for the Intel WebRTC client SDK (com.intel.webrtc.base, not served): hands a filtered
// frame's texture back to the capturer.
package com.intel.webrtc.base;

public interface FilterCallback {
    void onComplete(int textureId, boolean changed);
}
