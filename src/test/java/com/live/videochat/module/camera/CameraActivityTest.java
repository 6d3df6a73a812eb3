/*
 * Records profile videos through CameraActivity as the profile editor starts it, on a device built
 * in setUp: one front camera, a microphone returning silence in real time, a surface-input H.264
 * encoder and an AAC encoder. Each test starts home as a new anchor, opens UserEditActivity, taps
 * the video album's add control and the sheet's first choice, then builds the camera and calls its
 * preview surface callbacks by hand. Recording holds the shutter and delivers frames until
 * videoLength reaches a target. Results travel back between the screens through receiveResult,
 * because each screen is built separately.
 */
package com.live.videochat.module.camera;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;

import co.weldania.core.types.AnchorVideoInfo;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.camera.engine.CameraEngine;
import com.live.videochat.module.chat.ChatTestSupport;
import com.live.videochat.module.download.DownloadManager;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.home.HomeTestSupport;
import com.live.videochat.module.mine.edit.ProfileEditFragment;
import com.live.videochat.module.mine.edit.UserEditActivity;
import com.live.videochat.stubs.api.ApiStandIn;
import com.live.videochat.ui.widgets.ActionSheet;
import com.zenralix.media.effect.EffectEngine;
import com.zenralix.media.filter.BaseFilter;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Recording a profile video with the camera, from the profile editor as the program opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.SurfaceInputCodec.class)
public class CameraActivityTest {

    /**
     * The device's codec, whose surface input also ends: the end of the input stream reaches the
     * output as an empty end-of-stream buffer.
     */
    @Implements(MediaCodec.class)
    public static class SurfaceInputCodec extends ShadowMediaCodec {
        /**
         * The MediaCodec this shadow is attached to, injected by Robolectric.
         */
        @RealObject
        private MediaCodec codec;

        /**
         * dequeueInputBuffer waits up to 10000 µs, i.e. 10 ms, per try, and the loop retries until
         * an input buffer frees.
         */
        @Implementation
        protected void signalEndOfInputStream() {
            int index;
            do {
                index = codec.dequeueInputBuffer(10000);
            } while (index < 0);
            // Size 0 at time 0 with the end-of-stream flag: no data, only the end.
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    private ApiStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = HomeTestSupport.setUp();
        // the device: a front camera lying sideways, a microphone, an H.264 encoder taking a
        // surface, and AAC
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // 270 degrees of sensor rotation, the sideways mounting named above.
        info.orientation = 270;
        ShadowCamera.addCameraInfo(0, info);
        // silence at the microphone's real pace, 44100 16-bit mono samples a second
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                try {
                    // Sleeps as long as the bytes would last at 88200 bytes a second (44100
                    // samples of 2 bytes), e.g. 4410 bytes sleep 50 ms. An interruption ends the
                    // read with 0 bytes.
                    Thread.sleep(sizeInBytes * 1000L / 88200);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });
        // Only the mime type is set; the encoder is described by this format and the surface
        // colour format.
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, "video/avc");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("avc.encoder")
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(avc)
                        .setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                        .build())
                .build());
        // The AAC encoder copies each input buffer to its output unchanged, with 4096-byte input
        // and output buffers.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 4096,
                (in, out) -> out.put(in)));
    }

    @After
    public void tearDown() {
        HomeTestSupport.tearDown();
    }

    @Test
    public void videoHeldOnTheShutterIsKeptAndAddedToTheProfile() throws Exception {
        UserEditActivity edit = openEditor();
        final ProfileEditFragment editor = (ProfileEditFragment) edit.getSupportFragmentManager().getFragments().get(0);
        ShadowActivity.IntentForResult cameraStart = openCamera(edit);
        CameraActivity camera = showCamera(cameraStart);
        // 1100000 µs is 1.1 s, just over the one second below which the second test shows a video
        // being deleted.
        record(camera, 1100000);
        ShadowActivity.IntentForResult previewStart = awaitPreview(camera);
        File video = new File(previewStart.intent.getStringExtra("video_path"));
        assertTrue(video.length() > 0);
        // what the device's decoder reads from it: its size, its length and the frame half way
        long lengthMs = camera.videoLength / 1000;
        // Robolectric's retriever knows only what is added for a path, so size, length and frame
        // are registered under the recorded file's path.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(lengthMs));
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), lengthMs * 1000 / 2, Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));

        // keep it
        CameraPreviewActivity preview = HomeTestSupport.open(CameraPreviewActivity.class, previewStart.intent);
        AppTestSupport.tap(preview.binding.saveButton);
        // The preview's result goes to the camera by hand, and the camera's own result is then
        // passed on to the editor the same way.
        shadowOf(camera).receiveResult(previewStart.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(video.getPath(), shadowOf(camera).getResultIntent().getStringExtra("camera_video_path"));
        shadowOf(edit).receiveResult(cameraStart.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // Waits because the editor's album may fill only after the result has been handled.
        await("the video in the profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.binding.albumVideoView.getDataList().size() == 1;
            }
        });
        AnchorVideoInfo added = (AnchorVideoInfo) editor.binding.albumVideoView.getDataList().get(0);
        assertTrue(added.videoUrl.endsWith(".mp4"));
        assertTrue(added.thumbUrl.endsWith("_thumbnail.jpg"));
    }

    @Test
    public void videoUnderASecondOrRetakenIsDeletedAndTheCameraStaysOpen() throws Exception {
        CameraActivity camera = showCamera(openCamera(openEditor()));
        // the camera's video folder, fixed at the class's first use as in one app process
        Field cache = CameraActivity.class.getDeclaredField("videoCacheDir");
        cache.setAccessible(true);
        final File folder = new File((String) cache.get(null));

        // a short hold opens no preview and leaves no file
        record(camera, 1);
        await("the short video deleted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An empty folder shows the short file was deleted.
                return folder.list().length == 0;
            }
        });
        // nextStart drains the camera's other starts, so null means no preview was started.
        assertNull(nextStart(camera, CameraPreviewActivity.class));

        // a long one that the preview closes without keeping
        record(camera, 1100000);
        ShadowActivity.IntentForResult previewStart = awaitPreview(camera);
        File video = new File(previewStart.intent.getStringExtra("video_path"));
        assertTrue(video.exists());
        CameraPreviewActivity preview = HomeTestSupport.open(CameraPreviewActivity.class, previewStart.intent);
        // Closing without keeping must make the camera delete the file and stay open.
        AppTestSupport.tap(preview.binding.closeButton);
        shadowOf(camera).receiveResult(previewStart.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertFalse(video.exists());
        assertFalse(camera.isFinishing());
    }

    @Test
    public void stickerTappedInTheCameraIsDownloadedThenDrawnUntilTappedAgain() throws Exception {
        // The category and the material share the id 71, so the material belongs to that category.
        standIn.addCategory(71, 0, 0);
        // serve returns the url the sticker is downloaded from. The same url keys
        // DownloadManager's download state and local path below.
        final String url = standIn.serve("stickers/hat.sticker", "hat".getBytes());
        standIn.addMaterial(71, "hat", url);
        final CameraActivity camera = showCamera(openCamera(openEditor()));
        // the sticker button
        AppTestSupport.tap(camera.binding.stickerButton);
        final RecyclerView stickers = camera.panelBinding.recyclerView;
        // "no sticker" first, then the stand-in's sticker
        await("the sticker in the panel", () -> stickers.getAdapter().getItemCount() == 2);
        // Position 1 is tapped three times: the first tap downloads the sticker, the second
        // applies it once downloaded, and the third takes it off.
        tapItem(stickers, 1);
        await("the sticker downloaded", () -> DownloadManager.isDownloaded(url));
        tapItem(stickers, 1);
        // While the sticker is on, the engine's effect is the downloaded file's local path, and it
        // is null once taken off.
        await("the sticker drawn", () -> DownloadManager.getLocalPath(url).equals(effect(camera)));
        tapItem(stickers, 1);
        await("the sticker taken off", () -> effect(camera) == null);
        // a pick at the beauty bar's end: the last preset's white
        View bar = camera.panelBinding.beautyView;
        // Lays out the bar's whole view tree so the getWidth and getHeight used below are not
        // zero.
        ChatTestSupport.layOut(bar.getRootView());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN then UP at the bar's last pixel, half way down, both at time 0.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() - 1, bar.getHeight() / 2f, 0));
        }
        // Presets hold white as a percentage and the filter as a fraction, e.g. 60 becomes 0.6f.
        // equals compares against the boxed float.
        await("the last preset", () -> white(camera).equals(camera.beautyInfos.get(camera.beautyInfos.size() - 1).getWhite() / 100f));
    }

    /** The sticker the camera's effect engine draws on the face. */
    private static String effect(CameraActivity camera) throws Exception {
        // CameraEngine's private fields are read by reflection on cameraController, so
        // cameraController must be a CameraEngine.
        Field engine = CameraEngine.class.getDeclaredField("effectEngine");
        engine.setAccessible(true);
        return ((EffectEngine) engine.get(camera.cameraController)).getEffect();
    }

    /** The white level the camera's colour filter draws with. */
    private static Object white(CameraActivity camera) throws Exception {
        // The boxed value of the colour filter's "white" uniform.
        Field filter = CameraEngine.class.getDeclaredField("colorFilter");
        filter.setAccessible(true);
        return ((BaseFilter) filter.get(camera.cameraController)).uniforms.get("white").value;
    }

    /** The profile editor of a logged-in anchor, opened through its own start method. */
    private UserEditActivity openEditor() throws Exception {
        // A random suffix keeps each test's anchor name unique.
        String anchor = standIn.addAnchor("Camera Anchor " + UUID.randomUUID(), 30);
        HomeActivity home = HomeTestSupport.startHomeAs(standIn, anchor);
        UserEditActivity.start(home);
        // The editor is built from the intent home started, found by class among home's other
        // starts.
        UserEditActivity edit = HomeTestSupport.open(UserEditActivity.class, nextStart(home, UserEditActivity.class).intent);
        final ProfileEditFragment editor = (ProfileEditFragment) edit.getSupportFragmentManager().getFragments().get(0);
        await("the profile in the editor", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty gender item shows the profile has been loaded into the editor.
                return editor.binding.genderItem.getRightTextView().getText().length() > 0;
            }
        });
        return edit;
    }

    /** Taps the video album's add button, then the sheet's first choice: the camera it starts. */
    private static ShadowActivity.IntentForResult openCamera(UserEditActivity edit) {
        ProfileEditFragment editor = (ProfileEditFragment) edit.getSupportFragmentManager().getFragments().get(0);
        // The first view in the album that has a click listener is taken as its add button.
        AppTestSupport.tap(AppTestSupport.findView(editor.binding.albumVideoView, View::hasOnClickListeners));
        ((ActionSheet) ShadowDialog.getLatestDialog()).binding.itemContainer.getChildAt(0).performClick();
        ShadowActivity.IntentForResult cameraStart = nextStart(edit, CameraActivity.class);
        // The camera must be started for result with request code 19; the editor later receives
        // the video through that same start.
        assertEquals(19, cameraStart.requestCode);
        return cameraStart;
    }

    /** Opens the camera the editor started, its preview surface shown. */
    private static CameraActivity showCamera(ShadowActivity.IntentForResult cameraStart) {
        CameraActivity camera = HomeTestSupport.open(CameraActivity.class, cameraStart.intent);
        SurfaceHolder holder = camera.binding.previewView.getHolder();
        // The fake holder's callbacks are called by hand, first created and then changed to
        // 720×1280, because no real surface is made here.
        for (SurfaceHolder.Callback callback : shadowOf(camera.binding.previewView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 720, 1280);
        }
        return camera;
    }

    /** Holds the shutter while the camera delivers frames until the video is lengthUs long. */
    private static void record(final CameraActivity camera, final long lengthUs) throws Exception {
        View shutter = camera.binding.captureButton;
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Idling the main looper for the long-press timeout after DOWN lets the hold register as a
        // long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        await("the video's length", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll delivers one frame, so the video grows while await keeps polling.
                camera.cameraController.onFrameAvailable(null);
                return camera.videoLength >= lengthUs;
            }
        });
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static ShadowActivity.IntentForResult awaitPreview(final CameraActivity camera) throws Exception {
        final ShadowActivity.IntentForResult[] previewStart = new ShadowActivity.IntentForResult[1];
        await("the preview", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls nextStart, which also consumes any other starts it passes over.
                previewStart[0] = nextStart(camera, CameraPreviewActivity.class);
                return previewStart[0] != null;
            }
        });
        return previewStart[0];
    }

    /** The latest start of screen still unread, passing over the other screens' starts. */
    private static ShadowActivity.IntentForResult nextStart(Activity activity, Class<?> screen) {
        ShadowActivity.IntentForResult next;
        // Drains the queue up to the first start of screen, returning that start. Starts passed
        // over are lost, so later calls see only what came after it. Intents without a component
        // are skipped.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null && screen.getName().equals(next.intent.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
