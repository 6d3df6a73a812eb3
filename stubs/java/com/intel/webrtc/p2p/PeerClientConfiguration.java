// Stand-in for the Intel WebRTC P2P SDK (com.intel.webrtc.p2p, not served): the P2P client's codec,
// connection timeout (ms) and ICE servers.
package com.intel.webrtc.p2p;

import com.intel.webrtc.base.MediaCodec;
import com.intel.webrtc.base.WoogeenIllegalArgumentException;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.PeerConnection;

/**
 * Holds the P2P client's video codec (VP8 unless set, never null), its connection timeout and an
 * ICE server list that callers fill in place.
 */
public class PeerClientConfiguration {
    private MediaCodec.VideoCodec videoCodec = MediaCodec.VideoCodec.VP8;
    private int connectionTimeout = 60000;
    private final List<PeerConnection.IceServer> iceServers = new ArrayList<>();

    public MediaCodec.VideoCodec getVideoCodec() {
        return videoCodec;
    }

    public void setVideoCodec(MediaCodec.VideoCodec codec) throws WoogeenIllegalArgumentException {
        if (codec == null) {
            throw new WoogeenIllegalArgumentException("Video codec is null.");
        }
        videoCodec = codec;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int timeout) {
        connectionTimeout = timeout;
    }

    public List<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }
}
