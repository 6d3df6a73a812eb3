// Stand-in for WebRTC's MediaStream (org.webrtc, not served): a label with no tracks.
package org.webrtc;

public class MediaStream {
    public final String label;

    public MediaStream(String label) {
        this.label = label;
    }
}
