// Stand-in for the Intel WebRTC client SDK (com.intel.webrtc.base, not served): an invalid argument.
package com.intel.webrtc.base;

public class WoogeenIllegalArgumentException extends WoogeenException {
    public WoogeenIllegalArgumentException(String message) {
        super(message);
    }
}
