// Stand-in for WebRTC's WebRtcAudioManager (org.webrtc.voiceengine, not served): the OpenSL ES
// blacklist flag, kept as given.
package org.webrtc.voiceengine;

public final class WebRtcAudioManager {
    private static boolean blacklistDeviceForOpenSLESUsage;

    public static synchronized void setBlacklistDeviceForOpenSLESUsage(boolean enable) {
        blacklistDeviceForOpenSLESUsage = enable;
    }
}
