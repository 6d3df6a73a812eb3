/*
 * Drives CameraEngine against Robolectric's camera and surface shadows, with native graphics. The
 * first test registers a front camera and calls the surface callbacks and one frame by hand. It
 * then takes a picture into a cache file and runs the engine's glThread looper before the main
 * looper, so the saving callback has run. Last, it reads only the JPEG's bounds. The second test
 * queues beauty levels and reads the uniform values they leave on the engine's filters after
 * glThread has run.
 */
package com.live.videochat.module.camera.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenralix.util.image.ImageSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraEngineTest {

    @Test
    public void pictureIsWrittenToTheNamedFile() throws Exception {
        // a front camera lying sideways, previewing 640x480 (the device's default)
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        ShadowCamera.addCameraInfo(0, info);
        SurfaceView view = new SurfaceView(RuntimeEnvironment.getApplication());
        CameraEngine engine = new CameraEngine(view);
        engine.resume();
        SurfaceHolder holder = view.getHolder();
        // Robolectric makes no real surface, so each callback registered on the holder is called
        // directly: created, then changed to 720x1280 in RGBA_8888.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 720, 1280);
        }
        // Signals one frame before the picture is asked for. The argument is null because no
        // SurfaceTexture exists here.
        engine.onFrameAvailable(null);

        final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera/photo.jpg");
        engine.takePicture(new PictureTaker.Callback() {
            @Override
            public void onPhotoTaken(Bitmap bitmap) {
                ImageSaver.saveBitmap(file.getPath(), bitmap, Bitmap.CompressFormat.JPEG);
            }
        });
        // glThread's queue is run first, then the main looper's, so any work the first hands on to
        // the second also runs before the checks.
        shadowOf(engine.glThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(file.exists());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decoding fills outWidth and outHeight without building the
        // pixels.
        options.inJustDecodeBounds = true;
        byte[] jpeg = Files.readAllBytes(file.toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        // upright: the sensor's 640x480 turned a quarter
        assertEquals(480, options.outWidth);
        assertEquals(640, options.outHeight);
        engine.release();
    }

    @Test
    public void beautyLevelsSetTheUniformsTheyName() {
        CameraEngine engine = new CameraEngine(new SurfaceView(RuntimeEnvironment.getApplication()));
        engine.setBeautyLevel(1, 30);
        engine.setBeautyLevel(3, 50);
        engine.setBeautyLevel(4, 60);
        engine.setBeautyLevel(5, 10);
        engine.setBeautyLevel(6, 20);
        engine.setBeautyLevel(7, 40);
        // The uniforms are read only after glThread's looper has run what the setBeautyLevel calls
        // queued on it.
        shadowOf(engine.glThread.getLooper()).idle();

        // Each value is the level over 100, so 30 gives 0.3 and 50 gives 0.5. Levels 1 and 4 land
        // on colorFilter, 3 on smoothFilter, and 5 to 7 on lookupFilter.
        assertEquals(0.3f, engine.colorFilter.uniforms.get("rosy").value);
        assertEquals(0.5f, engine.smoothFilter.uniforms.get("smoothLevel").value);
        assertEquals(0.6f, engine.colorFilter.uniforms.get("white").value);
        assertEquals(0.1f, engine.lookupFilter.uniforms.get("eyeLevel").value);
        assertEquals(0.2f, engine.lookupFilter.uniforms.get("cheekLevel").value);
        assertEquals(0.4f, engine.lookupFilter.uniforms.get("chinLevel").value);
        engine.release();
    }
}
