/*
 * Runs a camera preview through a GL filter chain onto a SurfaceView, and takes pictures and
 * recordings of the filtered frames. Every public method and callback only posts work to
 * glHandler, so all camera, EGL and filter state is touched on the single glThread, in posting
 * order. Surface callbacks create and tear down EGL, resume and pause toggle the resumed flag and
 * the camera, and each onFrameAvailable posts drawFrame, which renders into output for the screen,
 * the recorder and picture taking. openCamera needs both the GL state from initGl and the resumed
 * flag, so whichever of surfaceCreated or resume comes second is the one that opens the camera.
 */
package com.live.videochat.module.camera.engine;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.live.videochat.module.download.DownloadManager;
import com.zenralix.common.log.Logger;
import com.zenralix.media.effect.EffectEngine;
import com.zenralix.media.encode.VideoRecorder;
import com.zenralix.media.filter.ColorAdjustFilter;
import com.zenralix.media.filter.FilterGroup;
import com.zenralix.media.filter.LookupFilter;
import com.zenralix.media.filter.SmoothFilter;
import com.zenralix.media.filter.StyleFilter;
import com.zenralix.media.filter.TransformFilter;
import com.zenralix.media.filter.texture.Framebuffer;
import com.zenralix.media.filter.texture.FramebufferPool;
import com.zenralix.media.filter.texture.RenderTarget;
import com.zenralix.media.filter.texture.SimpleTexture;
import com.zenralix.media.filter.texture.Texture;
import com.zenralix.media.util.EglCore;
import com.zenralix.media.util.GlUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The camera preview on a SurfaceView, through the style, face, smoothing and colour filters, and
 * the pictures and videos taken of it. The camera and GL work run on one thread of their own; the
 * public methods may be called from any thread and only queue work there.
 *
 * Each frame: the camera's texture is turned upright (and mirrored for a front camera) into a
 * framebuffer, the face engine draws its sticker, the filters draw into the output framebuffer,
 * which is shown centre-cropped on the view, handed to a running recording and read for a
 * picture.
 */
public final class CameraEngine implements SurfaceHolder.Callback, SurfaceTexture.OnFrameAvailableListener {
    private final Logger logger = Logger.getLogger(getClass().getSimpleName());
    /**
     * Read on the GL thread when the camera opens; because index is volatile, the choice can be
     * changed from any thread.
     */
    public final ModeSelector modeSelector = new ModeSelector();
    /**
     * Started in the constructor and quit by release. Once it has quit, further posts are refused
     * and their work never runs.
     */
    final HandlerThread glThread = new HandlerThread("CameraEngine");
    private final Handler glHandler;
    /**
     * Volatile because resume and pause write it on the caller's thread, while openCamera and the
     * surfaceCreated task read it on the GL thread.
     */
    private volatile boolean resumed;

    // Used on the GL thread only.
    private final EffectEngine effectEngine = new EffectEngine();
    private final TransformFilter cameraFilter = new TransformFilter();
    final StyleFilter styleFilter = new StyleFilter();
    final LookupFilter lookupFilter = new LookupFilter(effectEngine);
    final SmoothFilter smoothFilter = new SmoothFilter();
    final ColorAdjustFilter colorFilter = new ColorAdjustFilter();
    /**
     * Groups the style, lookup, smoothing and colour filters so they are initialised, sized, drawn
     * and released together.
     */
    private final FilterGroup beautyFilter = new FilterGroup();
    private final TransformFilter screenFilter = new TransformFilter();
    private final float[] textureMatrix = new float[16];
    private EglCore egl;
    private EGLSurface screenSurface;
    private int viewWidth;
    private int viewHeight;
    private int cameraTexture;
    private SurfaceTexture surfaceTexture;
    Camera camera;
    /**
     * The upright, filtered frame at camera resolution, with width and height swapped for a
     * sideways sensor. It is kept across camera reopens while the size stays the same and is freed
     * with the GL state.
     */
    private Framebuffer output;
    private VideoRecorder recorder;

    public CameraEngine(SurfaceView view) {
        beautyFilter.addFilters(styleFilter, lookupFilter, smoothFilter, colorFilter);
        // Input 0 is the camera's external OES texture, not a plain 2D texture, so the filter is
        // told that target.
        cameraFilter.setInputTarget(0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        glThread.start();
        // The handler binds to the thread's looper, which exists only after start(), so this order
        // is required.
        glHandler = new Handler(glThread.getLooper());
        view.getHolder().addCallback(this);
    }

    /** The cameras to choose from: index is the one in use, count how many there are. */
    public static final class ModeSelector {
        public volatile int index;
        /**
         * The count is read once. index starts at the first front camera, or stays 0 when there is
         * none.
         */
        public final int count = Camera.getNumberOfCameras();

        ModeSelector() {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    index = i;
                    break;
                }
            }
        }

        /** Takes effect at the next startPreview. */
        public void select(int index) {
            // Callers keep the value within 0..count-1; openCamera passes it unchanged to
            // Camera.getCameraInfo and Camera.open.
            this.index = index;
        }
    }

    public void resume() {
        resumed = true;
        // If the surface is not ready, the posted open does nothing; surfaceCreated then opens the
        // camera, because resumed is already set.
        startPreview();
    }

    public void pause() {
        resumed = false;
        // Both steps are posted, so on the GL thread the recording stops before the camera closes.
        stopRecording();
        stopPreview();
    }

    public void release() {
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                closeCamera();
                releaseGl();
            }
        });
        // quitSafely lets the already-posted cleanup run before the looper ends; anything posted
        // afterwards is refused.
        glThread.quitSafely();
    }

    /** Opens the selected camera and shows it, once the view's surface is there. */
    public void startPreview() {
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                openCamera();
            }
        });
    }

    public void stopPreview() {
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                closeCamera();
            }
        });
    }

    /** The colour style: a lookup table image, as a path or as the URL it was downloaded from. */
    public void setFilter(String filter) {
        // A URL is swapped for its local download path on the caller's thread. Any other value,
        // including null, goes to the style filter as it is.
        final String path = filter != null && filter.startsWith("http")
                ? DownloadManager.getInstance().getLocalPath(filter) : filter;
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                styleFilter.setFilter(path);
            }
        });
    }

    /**
     * Sets one beauty level (0..100): 3 smoothing; 1 rosy and 4 white (colour); 5 eye, 6 cheek and
     * 7 chin (face shape).
     */
    public void setBeautyLevel(final int index, final float level) {
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                // Index 3 goes to smoothing alone; every other index is given to both the lookup
                // filter and the colour filter.
                if (index == 3) {
                    smoothFilter.setLevel(level);
                } else {
                    lookupFilter.setParam(index, level);
                    colorFilter.setParam(index, level);
                }
            }
        });
    }

    /** The face sticker file; null for none. */
    public void setSticker(final String path) {
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                effectEngine.setEffect(path);
            }
        });
    }

    /** Pictures the frame last shown, upright, at the camera's resolution. */
    public void takePicture(PictureTaker.Callback callback) {
        // The taker is made on the caller's thread. If output does not exist yet, because no
        // camera has opened since initGl, take is not called.
        final PictureTaker taker = new PictureTaker(callback);
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                if (output != null) {
                    taker.take(output);
                }
            }
        });
    }

    /**
     * Records the shown frames into the file at path, with the looped audio file at audio or, when
     * it is null, the microphone.
     */
    public void startRecording(final String audio, final String path, final VideoRecorder.Listener listener) {
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                // Allows one recording at a time, and only once output exists, since the recorder
                // needs its size.
                if (output == null || recorder != null) {
                    return;
                }
                new File(path).getParentFile().mkdirs();
                // The recorder shares this EGL core and records at output's size; drawFrame feeds
                // it each frame.
                recorder = new VideoRecorder(egl, output.getWidth(), output.getHeight());
                recorder.start(audio, path, listener);
            }
        });
    }

    public void stopRecording() {
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recorder != null) {
                    recorder.stop();
                    // Clearing the field lets a later startRecording begin a new recording.
                    recorder = null;
                }
            }
        });
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                // EGL is set up even while paused, so the surface is ready when resume posts
                // openCamera.
                initGl(holder);
                if (resumed) {
                    openCamera();
                }
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height) {
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                // Kept for drawFrame's render target and centre crop. Until they are set, both are
                // 0, and centreCropCoords then uses the whole frame.
                viewWidth = width;
                viewHeight = height;
            }
        });
    }

    /** Waits until the GL thread has let go of the surface, which goes when this returns. */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Blocks the calling thread until the GL thread has closed the camera and released EGL,
        // because the surface is no longer usable once this callback returns.
        final CountDownLatch released = new CountDownLatch(1);
        boolean posted = glHandler.post(new Runnable() {
            @Override
            public void run() {
                closeCamera();
                releaseGl();
                released.countDown();
            }
        });
        try {
            // If the thread has already quit, the post fails and there is nothing to wait for, so
            // the wait is skipped.
            if (posted) {
                released.await();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The callback may arrive on another thread, so drawing is posted to the GL thread, where
        // the EGL context lives.
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        });
    }

    private void initGl(SurfaceHolder holder) {
        egl = new EglCore();
        screenSurface = egl.createWindowSurface(holder);
        egl.makeCurrent(screenSurface);
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        cameraTexture = ids[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // The SurfaceTexture wraps the external texture. openCamera points the camera at it, and
        // each new camera frame then triggers onFrameAvailable.
        surfaceTexture = new SurfaceTexture(cameraTexture);
        surfaceTexture.setOnFrameAvailableListener(this);
        effectEngine.init();
        cameraFilter.init();
        beautyFilter.init();
        screenFilter.init();
    }

    private void releaseGl() {
        // A second teardown, such as release after surfaceDestroyed, stops here because egl is
        // already null.
        if (egl == null) {
            return;
        }
        // The recorder draws with this EGL core, so it stops before the context is released.
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
        cameraFilter.release();
        beautyFilter.release();
        screenFilter.release();
        effectEngine.release();
        // Pooled framebuffers belong to this context and are dropped along with it.
        FramebufferPool.getInstance().clear();
        if (output != null) {
            output.release();
            output = null;
        }
        surfaceTexture.release();
        // With surfaceTexture null, openCamera refuses to open until the next initGl.
        surfaceTexture = null;
        GLES20.glDeleteTextures(1, new int[]{cameraTexture}, 0);
        egl.releaseSurface(screenSurface);
        egl.release();
        egl = null;
    }

    private void openCamera() {
        // Requires that no camera is open yet, that a surface texture exists from initGl, and that
        // the engine is resumed.
        if (camera != null || surfaceTexture == null || !resumed) {
            return;
        }
        int id = modeSelector.index;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        try {
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(size.width, size.height);
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (Exception e) {
            logger.log("open camera " + id + " failed: " + e);
            closeCamera();
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A sensor at 90 or 270 degrees delivers the picture sideways, so the upright width and
        // height swap. For example, a 1280x720 preview at 90 gives a 720x1280 output.
        boolean sideways = info.orientation % 180 != 0;
        int width = sideways ? size.height : size.width;
        int height = sideways ? size.width : size.height;
        // A front camera is mirrored across the upright picture, so across the sensor's other axis
        // when the sensor lies sideways.
        cameraFilter.setTexCoords(0, GlUtil.toFloatBuffer(GlUtil.getRotationCoords(info.orientation, front && !sideways, front && sideways)));
        // output and the filter sizes change only when the upright size changes, so reopening the
        // same camera keeps them.
        if (output == null || output.getWidth() != width || output.getHeight() != height) {
            if (output != null) {
                output.release();
            }
            output = new Framebuffer(width, height);
            beautyFilter.setSize(width, height);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The largest preview size no wider than 1280. */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        // Starts from the first size and replaces it with any size no wider than 1280 that is
        // larger in area, or with any such size whenever the current best is wider than 1280. For
        // example, {1920x1080, 1280x720, 640x480} gives 1280x720. If every size is wider than
        // 1280, the first is kept.
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (size.width <= 1280 && (best.width > 1280 || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best;
    }

    private void drawFrame() {
        // Frames that arrive before initGl, or while no camera is open, are dropped without
        // latching the texture.
        if (egl == null || camera == null) {
            return;
        }
        egl.makeCurrent(screenSurface);
        // Latches the newest camera frame into cameraTexture; its transform matrix is passed to
        // the camera filter with it.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(textureMatrix);

        int width = output.getWidth();
        int height = output.getHeight();
        Framebuffer upright = FramebufferPool.getInstance().obtain(width, height);
        cameraFilter.setInput(0, new SimpleTexture(cameraTexture, GLES11Ext.GL_TEXTURE_EXTERNAL_OES));
        cameraFilter.setTextureMatrix(textureMatrix);
        cameraFilter.draw(upright);

        Texture frame = upright;
        // The face engine runs only when a sticker is set or the lookup filter is enabled;
        // otherwise the upright frame goes straight to the beauty chain.
        if (!TextUtils.isEmpty(effectEngine.getEffect()) || lookupFilter.isEnabled()) {
            effectEngine.setFrameInfo(height, width, 0, false);
            frame = new SimpleTexture(effectEngine.process(upright, null));
        }
        beautyFilter.setInput(0, frame);
        beautyFilter.draw(output);

        screenFilter.setInput(0, output);
        // The crop is recomputed every frame, so a change in view size is picked up on the next
        // frame.
        screenFilter.setTexCoords(0, GlUtil.toFloatBuffer(centreCropCoords(width, height)));
        screenFilter.draw(new RenderTarget(viewWidth, viewHeight));
        egl.swapBuffers(screenSurface);

        if (recorder != null) {
            // The recorder gets the full filtered output, not the cropped screen image, so videos
            // keep the whole camera frame.
            recorder.onFrame(output);
        }
    }

    /** Texture coordinates that fill the view with the middle of a width x height frame. */
    private float[] centreCropCoords(int width, int height) {
        float x = 0f;
        float y = 0f;
        if (viewWidth > 0 && viewHeight > 0) {
            float frameAspect = (float) width / height;
            float viewAspect = (float) viewWidth / viewHeight;
            // The wider side is trimmed equally at both ends. For example, a 720x1280 frame
            // (aspect 0.5625) in a 1080x1080 view gives y = (1 - 0.5625) / 2 = 0.21875, which
            // shows the middle 56.25% of the frame's height.
            if (frameAspect > viewAspect) {
                x = (1f - viewAspect / frameAspect) / 2;
            } else {
                y = (1f - frameAspect / viewAspect) / 2;
            }
        }
        return new float[]{x, y, 1f - x, y, x, 1f - y, 1f - x, 1f - y};
    }
}
