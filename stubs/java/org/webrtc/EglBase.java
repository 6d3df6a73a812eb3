// Stand-in for WebRTC's EglBase (org.webrtc, not served): no EGL is created; the context is a
// token shared by the renderers and the engine until release().
package org.webrtc;

public class EglBase {
    public static class Context {
    }

    private Context context = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        context = null;
    }
}
