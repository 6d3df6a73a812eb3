// Stand-in for the call engine's video view (the fork of the WebRTC SDK's GL surface renderer; no
// GL here): a SurfaceView that keeps its EGL context, scaling, mirroring and frame drawer, tells
// the drawer its surface size, and paints the surface black when the last frame is cleared.
package com.torletor.rtc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.VideoRenderer;

public class WoogeenSurfaceRenderer extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Draws each frame onto the surface in place of the renderer's own drawer.
     */
    public interface FrameRenderer {
        void renderFrame(VideoRenderer.I420Frame frame, float[] textureMatrix);

        void onSurfaceChanged(int width, int height);
    }

    private EglBase.Context eglContext;
    private RendererCommon.RendererEvents events;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private boolean mirror;
    private FrameRenderer drawer;

    public WoogeenSurfaceRenderer(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void init(EglBase.Context eglContext, RendererCommon.RendererEvents events) {
        this.eglContext = eglContext;
        this.events = events;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setRtcDrawer(FrameRenderer drawer) {
        this.drawer = drawer;
    }

    public void cleanFrame() {
        SurfaceHolder holder = getHolder();
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public void release() {
        eglContext = null;
        events = null;
        drawer = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (drawer != null) {
            drawer.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
