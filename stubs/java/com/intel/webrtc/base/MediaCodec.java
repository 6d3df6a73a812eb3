// Stand-in for the Intel WebRTC client SDK (com.intel.webrtc.base, not served): codec names.
package com.intel.webrtc.base;

public final class MediaCodec {
    public enum VideoCodec {
        VP8, H264
    }
}
