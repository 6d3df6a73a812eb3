// Stand-in for the Intel WebRTC client SDK (com.intel.webrtc.base, not served): a peer
// connection's statistics. The stand-in engine carries no media, so they hold only their time.
package com.intel.webrtc.base;

public class ConnectionStats {
    public final long timeStamp;

    public ConnectionStats(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public static class AudioLevels {
        public final long timeStamp;

        public AudioLevels(ConnectionStats stats) {
            timeStamp = stats.timeStamp;
        }
    }
}
