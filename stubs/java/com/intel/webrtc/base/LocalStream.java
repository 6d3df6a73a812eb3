// Stand-in for the Intel WebRTC client SDK (com.intel.webrtc.base, not served): a stream captured
// on this device. Its MediaStream is a label only; close() drops it, after which the P2P client
// refuses to publish the stream.
package com.intel.webrtc.base;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.webrtc.MediaStream;

public abstract class LocalStream extends Stream {
    private MediaStream mediaStream;
    private final Map<String, String> attributes = new HashMap<>();

    protected LocalStream() {
        super(UUID.randomUUID().toString());
        mediaStream = new MediaStream(id);
    }

    public MediaStream getMediaStream() {
        return mediaStream;
    }

    public String getName() {
        return id;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void close() {
        detach();
        mediaStream = null;
    }
}
