// Stand-in for the Intel WebRTC P2P SDK (com.intel.webrtc.p2p, not served): a P2P client error with
// its code.
package com.intel.webrtc.p2p;

import com.intel.webrtc.base.WoogeenException;

public class WoogeenP2PException extends WoogeenException {
    public enum Code {
        P2P_CLIENT_INVALID_STATE, P2P_MESSAGING_TARGET_UNREACHABLE
    }

    public final Code code;

    public WoogeenP2PException(String message, Code code) {
        super(message);
        this.code = code;
    }
}
