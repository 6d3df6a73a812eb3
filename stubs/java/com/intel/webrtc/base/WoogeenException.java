// Stand-in for the Intel WebRTC client SDK (com.intel.webrtc.base, not served): its base exception.
package com.intel.webrtc.base;

public class WoogeenException extends Exception {
    public WoogeenException(String message) {
        super(message);
    }
}
