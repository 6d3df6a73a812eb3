/*
 * Runs each camera texture frame through a chain of GPU passes and hands the final texture to the
 * caller's FilterCallback. filterTextureFrame draws the external OES input through the style
 * filter, or a plain pass when that is disabled. The result then optionally goes through the
 * effect engine, and then through the lookup/smooth/color group, or a plain pass, into
 * outputTarget. While enabled is true, a SurfaceTexture's latest image is also blended over that
 * result into beautyRenderer's framebuffer, which becomes the output. startCapture initialises the
 * engine and filters, and stopCapture releases them together with every lazily created target.
 */
package com.live.videochat.module.live;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.view.Surface;

import com.intel.webrtc.base.FilterCallback;
import com.intel.webrtc.base.VideoFrameFilterInterface;
import com.zenralix.common.log.Logger;
import com.zenralix.media.effect.EffectEngine;
import com.zenralix.media.filter.BaseFilter;
import com.zenralix.media.filter.ColorAdjustFilter;
import com.zenralix.media.filter.FilterGroup;
import com.zenralix.media.filter.LookupFilter;
import com.zenralix.media.filter.SmoothFilter;
import com.zenralix.media.filter.StyleFilter;
import com.zenralix.media.filter.TransformFilter;
import com.zenralix.media.filter.texture.Framebuffer;
import com.zenralix.media.filter.texture.FramebufferPool;
import com.zenralix.media.filter.texture.SimpleTexture;
import com.zenralix.media.filter.texture.Texture;
import com.zenralix.media.util.GlUtil;
import com.live.videochat.module.camera.capture.CaptureManager;
import com.live.videochat.ui.widgets.gpuimage.FramebufferTarget;
import com.live.videochat.ui.widgets.gpuimage.GLFilter;
import com.live.videochat.ui.widgets.gpuimage.TextureInfo;

public final class ImageFilter implements VideoFrameFilterInterface {
    private Logger logger = Logger.getLogger(this.getClass().getSimpleName());

    private StyleFilter inputFilter;
    /**
     * Told whether EffectEngine's active count is above zero, and only on frames where that count
     * differs from the last one seen.
     */
    public FilterStateListener stateListener;
    private EffectEngine imageEngine;
    private CaptureManager.SnapshotCallback snapshotCallback;
    private BaseFilter backgroundFilter;
    private BaseFilter foregroundFilter;
    private Framebuffer outputTarget;
    private TextureInfo externalTexture;
    /**
     * Called after the FilterCallback, once the caller's framebuffer and program have been
     * restored.
     */
    FrameDoneListener frameCallback;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private FramebufferTarget beautyRenderer;
    private GLFilter stickerRenderer;
    /**
     * Makes the effect engine run even when it has no effect path and the lookup filter is
     * disabled.
     */
    private boolean forceProcess;
    /**
     * Turns on the overlay pass: while true, each frame keeps the SurfaceTexture, beautyRenderer
     * and stickerRenderer alive and returns beautyRenderer's texture; while false, those are
     * released.
     */
    private boolean enabled;
    /**
     * Raised by frameListener for each image the SurfaceTexture announces; compared with
     * lastFrameCount so that a new image is latched at most once per filtered frame.
     */
    private int frameCount;
    private int lastFrameCount;
    /**
     * Starts at -1, a value no active count equals, so the first frame always notifies
     * stateListener.
     */
    private int lastTextureCount;
    /**
     * Passed to GlUtil.getRotationCoords when a snapshot is drawn.
     */
    int rotation;
    private SmoothFilter smoothFilter;
    private ColorAdjustFilter colorFilter;
    private LookupFilter lookupFilter;
    private FilterGroup blendFilter;
    private SurfaceTexture.OnFrameAvailableListener frameListener;

    /**
     * path becomes the engine's first effect; an empty path leaves the engine pass skipped unless
     * the lookup filter is enabled or forceProcess is set.
     */
    public ImageFilter(String path) {
        this.inputFilter = new StyleFilter();
        this.imageEngine = new EffectEngine();
        this.snapshotCallback = null;
        this.backgroundFilter = new BaseFilter();
        this.foregroundFilter = new BaseFilter();
        this.outputTarget = null;
        this.externalTexture = null;
        this.surfaceTexture = null;
        this.surface = null;
        this.forceProcess = false;
        this.enabled = false;
        this.frameCount = 0;
        this.lastFrameCount = 0;
        this.lastTextureCount = -1;
        this.rotation = 270;
        this.smoothFilter = new SmoothFilter();
        this.colorFilter = new ColorAdjustFilter();
        this.lookupFilter = new LookupFilter(imageEngine);
        this.blendFilter = new FilterGroup();
        this.frameListener = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
                ++frameCount;
            }
        };
        this.inputFilter.setName("ImageFilter");
        this.inputFilter.setInputTarget(0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        this.backgroundFilter.setInputTarget(0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        // The blend group holds the lookup, smoothing and color-adjust filters; setFilterParam
        // tunes all three.
        this.blendFilter.addFilters(this.lookupFilter, this.smoothFilter, this.colorFilter);
        this.imageEngine.setEffect(path);
    }

    @Override
    public final void startCapture() {
        this.imageEngine.init();
        this.inputFilter.init();
        this.blendFilter.init();
        this.foregroundFilter.init();
        this.backgroundFilter.init();
    }

    @Override
    public final void stopCapture() {
        this.inputFilter.release();
        this.blendFilter.release();
        this.imageEngine.release();
        // The owned targets are set to null after release, so a later frame rebuilds them.
        this.releaseTextures();
        this.releaseBeauty();
        this.releaseStickers();
        if (this.outputTarget != null) {
            this.outputTarget.release();
            this.outputTarget = null;
        }
        this.foregroundFilter.release();
        this.backgroundFilter.release();
    }

    @Override
    public final void filterTextureFrame(int i, byte[] yuvData, int inputTexture, int width, int height, float[] observer, FilterCallback callback) {
        // The caller's program and framebuffer are saved here and rebound before the callback,
        // since every pass below changes both.
        int preProgram = GlUtil.getCurrentProgram();
        int preFb = GlUtil.getCurrentFramebuffer();
        SimpleTexture texture = new SimpleTexture(inputTexture, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        Texture previousTexture;
        Framebuffer framebuffer;
        if (this.inputFilter.isEnabled()) {
            this.inputFilter.setInput(0, texture);
            framebuffer = FramebufferPool.getInstance().obtain(width, height);
            previousTexture = framebuffer;
            this.inputFilter.draw(framebuffer);
        } else {
            this.backgroundFilter.setInput(0, texture);
            framebuffer = FramebufferPool.getInstance().obtain(width, height);
            previousTexture = framebuffer;
            this.backgroundFilter.draw(framebuffer);
        }

        // The engine pass runs when there is an effect path, the lookup filter is on, or
        // forceProcess is set; its returned texture id becomes the input of the next pass.
        if (!TextUtils.isEmpty(this.imageEngine.getEffect()) || this.lookupFilter.isEnabled() || this.forceProcess) {
            this.imageEngine.setFrameInfo(height, width, 0, true);
            this.imageEngine.frameData = yuvData;
            int texId = this.imageEngine.process(previousTexture, null);
            previousTexture = new SimpleTexture(texId);
        }

        // With active counts 0, 0 and 2 on three frames, the listener hears false on the first
        // (the count differs from -1), nothing on the second and true on the third.
        int textureCount = EffectEngine.getActiveCount();
        if (this.stateListener != null && this.lastTextureCount != textureCount) {
            this.lastTextureCount = textureCount;
            this.stateListener.onStateChanged(textureCount > 0);
        }

        // A frame of another size, after a camera switch say, gets a target of its size.
        if (this.outputTarget != null && (this.outputTarget.getWidth() != width || this.outputTarget.getHeight() != height)) {
            this.outputTarget.release();
            this.outputTarget = null;
        }
        if (this.outputTarget == null) {
            this.outputTarget = new Framebuffer(width, height);
        }

        // The group is resized only when its size differs from the frame's, so a steady stream
        // skips setSize.
        if (this.blendFilter.isEnabled()) {
            this.blendFilter.setInput(0, previousTexture);
            if (this.blendFilter.getWidth() != width || this.blendFilter.getHeight() != height) {
                this.blendFilter.setSize(width, height);
            }

            this.blendFilter.draw(this.outputTarget);
        } else {
            this.foregroundFilter.setInput(0, previousTexture);
            this.foregroundFilter.draw(this.outputTarget);
        }

        // This texture is what the callback receives unless the overlay pass below replaces it.
        Texture sampleTexture = this.outputTarget;
        if (this.enabled) {
            // Built once per enabled period: an external OES texture of the frame size, clamped
            // and linearly filtered, with a SurfaceTexture and a Surface over it, and
            // frameListener counting the images that arrive.
            if (this.externalTexture == null) {
                int[] textures = new int[]{0};
                GLES20.glGenTextures(1, textures, 0);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
                GLES20.glTexImage2D(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                this.externalTexture = new TextureInfo(textures[0], GLES11Ext.GL_TEXTURE_EXTERNAL_OES, width, height);
                this.surfaceTexture = new SurfaceTexture(this.externalTexture.getTextureId());
                this.surfaceTexture.setDefaultBufferSize(width, height);
                this.surfaceTexture.setOnFrameAvailableListener(this.frameListener);
                this.surface = new Surface(this.surfaceTexture);
            }
        } else if (this.surfaceTexture != null) {
            this.releaseTextures();
        }

        boolean enabled = this.enabled;
        if (enabled) {
            // beautyRenderer is rebuilt when the frame size changes; stickerRenderer is made once
            // and its program linked before first use.
            if (this.beautyRenderer != null && (this.beautyRenderer.getWidth() != width || this.beautyRenderer.getHeight() != height)) {
                this.releaseBeauty();
            }
            if (this.beautyRenderer == null) {
                this.beautyRenderer = new FramebufferTarget(width, height);
            }

            if (this.stickerRenderer == null) {
                this.stickerRenderer = new GLFilter();
                this.stickerRenderer.linkProgram();
            }
        } else {
            if (this.beautyRenderer != null) {
                this.releaseBeauty();
            }

            if (this.stickerRenderer != null) {
                this.releaseStickers();
            }
        }

        // The snapshot is drawn rotated, with observer as the texture matrix, into a
        // height-by-width framebuffer and read back at that size; a 640x480 frame gives a 480x640
        // bitmap. The callback is cleared, so it fires once.
        if (this.snapshotCallback != null) {
            TransformFilter blt = new TransformFilter();
            blt.init();
            blt.setTexCoords(0, GlUtil.toFloatBuffer(GlUtil.getRotationCoords(this.rotation, false, false)));
            blt.setInput(0, sampleTexture);
            blt.setTextureMatrix(observer);
            blt.draw(FramebufferPool.getInstance().obtain(height, width));
            blt.release();
            Bitmap bitmap = GlUtil.readBitmap(height, width);
            this.snapshotCallback.onSnapshot(bitmap);
            this.snapshotCallback = null;
        }

        if (enabled) {
            // updateTexImage latches only when a new image has arrived since the last latch, and
            // lastFrameCount records that count.
            if (this.frameCount > this.lastFrameCount) {
                this.surfaceTexture.updateTexImage();
                this.lastFrameCount = this.frameCount;
            }

            TextureInfo frameTexture = new TextureInfo(sampleTexture.getTextureId(), sampleTexture.getTarget(), width, height);
            this.stickerRenderer.setInputTexture(0, frameTexture);
            this.stickerRenderer.updateCoords(this.beautyRenderer);
            this.stickerRenderer.draw();
            // The SurfaceTexture image is blended only once at least one image has been latched;
            // GL_ONE with GL_ONE_MINUS_SRC_ALPHA composites it as premultiplied alpha over the
            // frame drawn just before.
            if (this.lastFrameCount > 0) {
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                this.stickerRenderer.setInputTexture(0, this.externalTexture);
                this.stickerRenderer.updateCoords(this.beautyRenderer);
                this.stickerRenderer.draw();
            }

            sampleTexture = new SimpleTexture(this.beautyRenderer.getTextureId());
        }

        // Restore the caller's framebuffer and program
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, preFb);
        GLES20.glUseProgram(preProgram);
        callback.onComplete(sampleTexture.getTextureId(), sampleTexture.getTextureId() != inputTexture);
        if (this.frameCallback != null) {
            this.frameCallback.onFrameDone();
        }

    }

    public final void setFilterName(String name) {
        // Chooses the style filter's look for the first pass.
        this.inputFilter.setFilter(name);
    }

    public final void setLutPath(String value) {
        // A non-empty value makes the engine pass run from the next frame on.
        this.imageEngine.setEffect(value);
    }

    /**
     * Index 3 sets only the smoothing level; any other index goes to both the lookup filter and
     * the color filter, so setFilterParam(3, 0.5f) changes smoothing alone.
     */
    public final void setFilterParam(int i, float value) {
        if (i == 3) {
            this.smoothFilter.setLevel(value);
        } else {
            this.lookupFilter.setParam(i, value);
            this.colorFilter.setParam(i, value);
        }

    }

    /**
     * The listener is detached before the SurfaceTexture is released, so no late image can raise
     * frameCount. Both counters are reset, so a new SurfaceTexture's first image is latched and
     * blending waits for it.
     */
    private void releaseTextures() {
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }

        if (this.surfaceTexture != null) {
            this.surfaceTexture.setOnFrameAvailableListener(null);
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }

        if (this.externalTexture != null) {
            GLES20.glDeleteTextures(1, new int[]{this.externalTexture.textureId}, 0);
            this.externalTexture = null;
        }

        this.lastFrameCount = 0;
        this.frameCount = 0;
    }

    /**
     * Null-safe, and the field is set to null so filterTextureFrame builds a new renderer when one
     * is needed.
     */
    private void releaseBeauty() {
        if (this.beautyRenderer != null) {
            this.beautyRenderer.release();
            this.beautyRenderer = null;
        }

    }

    private void releaseStickers() {
        if (this.stickerRenderer != null) {
            this.stickerRenderer.release();
            this.stickerRenderer = null;
        }

    }

    public interface FrameDoneListener {
        void onFrameDone();
    }

    public interface FilterStateListener {
        void onStateChanged(boolean isActive);
    }
}
