// Stand-in for WebRTC's WebRtcAudioTrack (org.webrtc.voiceengine, not served): earpiece or speaker,
// kept as given.
package org.webrtc.voiceengine;

public final class WebRtcAudioTrack {
    private static boolean useEarPiece;

    public static synchronized void setUseEarPiece(boolean enable) {
        useEarPiece = enable;
    }
}
