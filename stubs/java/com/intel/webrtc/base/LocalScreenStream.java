// Stand-in for the Intel WebRTC client SDK (com.intel.webrtc.base, not served): a screen-capture
// stream (the P2P client only tells it apart from a camera stream).
package com.intel.webrtc.base;

public class LocalScreenStream extends LocalStream {
}
