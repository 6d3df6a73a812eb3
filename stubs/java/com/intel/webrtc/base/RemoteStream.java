// Stand-in for the Intel WebRTC client SDK (com.intel.webrtc.base, not served): a stream the peer
// published, named by the id the peer's session description lists.
package com.intel.webrtc.base;

public class RemoteStream extends Stream {
    public RemoteStream(String id) {
        super(id);
    }

    public String getId() {
        return id;
    }
}
