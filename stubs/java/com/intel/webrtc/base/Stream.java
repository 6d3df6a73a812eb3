// Stand-in for the Intel WebRTC client SDK (com.intel.webrtc.base, not served): a media stream
// with an id. It carries no media; it keeps whether audio and video are on and which renderer it
// is attached to.
package com.intel.webrtc.base;

import com.torletor.rtc.WoogeenSurfaceRenderer;

public abstract class Stream {
    protected final String id;
    protected boolean audioEnabled;
    protected boolean videoEnabled;
    protected WoogeenSurfaceRenderer renderer;

    protected Stream(String id) {
        this.id = id;
    }

    public void enableAudio() {
        audioEnabled = true;
    }

    public void disableAudio() {
        audioEnabled = false;
    }

    public void enableVideo() {
        videoEnabled = true;
    }

    public void disableVideo() {
        videoEnabled = false;
    }

    public void attach(WoogeenSurfaceRenderer renderer) throws WoogeenException {
        if (renderer == null) {
            throw new WoogeenIllegalArgumentException("Renderer is null.");
        }
        this.renderer = renderer;
    }

    public void detach() {
        renderer = null;
    }
}
