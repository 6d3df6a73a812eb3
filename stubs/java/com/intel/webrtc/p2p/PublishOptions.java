// Stand-in for the Intel WebRTC P2P SDK (com.intel.webrtc.p2p, not served): bandwidth limits of a
// publish, in kbps.
package com.intel.webrtc.p2p;

public class PublishOptions {
    private int maximumVideoBandwidth = Integer.MAX_VALUE;
    private int maximumAudioBandwidth = Integer.MAX_VALUE;
    private int startAudioBw;

    public int getMaximumVideoBandwidth() {
        return maximumVideoBandwidth;
    }

    public void setMaximumVideoBandwidth(int bandwidth) {
        maximumVideoBandwidth = bandwidth;
    }

    public int getMaximumAudioBandwidth() {
        return maximumAudioBandwidth;
    }

    public void setMaximumAudioBandwidth(int bandwidth) {
        maximumAudioBandwidth = bandwidth;
    }

    public int getStartAudioBw() {
        return startAudioBw;
    }

    public void setStartAudioBw(int bandwidth) {
        startAudioBw = bandwidth;
    }
}
