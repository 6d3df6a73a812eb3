// Stand-in for WebRTC's RendererCommon (org.webrtc, not served): scaling and renderer events.
package org.webrtc;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT
    }

    public interface RendererEvents {
    }
}
