// Stand-in for the Intel WebRTC client SDK (com.intel.webrtc.base, not served): the user agent the
// P2P client sends with chat-invitation and chat-accepted (PeerClient reads runtime.name from it).
package com.intel.webrtc.base;

public final class WoogeenConst {
    public static final String userAgent = "{\"sdk\":{\"type\":\"Android\",\"version\":\"3.0\"},"
            + "\"runtime\":{\"name\":\"WebRTC\",\"version\":\"stand-in\"},"
            + "\"os\":{\"name\":\"Android\",\"version\":\"" + android.os.Build.VERSION.RELEASE + "\"}}";
}
