/*
 * Shows a captured photo or a looping recorded video for review. The mode comes from the
 * preview_type extra: 2 plays video_path in the video view, and any other value shows the bitmap
 * cached under camera_bitmap_cache.
 */
package com.live.videochat.module.camera;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.CameraPreviewLayoutBinding;
import com.live.videochat.utility.BitmapCache;
import com.meet.videochat.R;

public class CameraPreviewActivity extends VideoChatActivity<CameraPreviewLayoutBinding> implements MediaPlayer.OnPreparedListener {
    private int previewType = 1;
    /**
     * Read from the AUTO_SAVE extra when present; stays false otherwise.
     */
    public boolean autoSave = false;

    public static void start(Activity activity, int previewType, String videoPath, int requestCode) {
        Intent intent = new Intent(activity, CameraPreviewActivity.class);
        intent.putExtra("preview_type", previewType);
        if (videoPath != null) {
            intent.putExtra("video_path", videoPath);
        }
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected final int getLayoutId() {
        return R.layout.b0;
    }

    @Override
    protected final void initViews() {
        // A missing extra defaults to photo mode.
        previewType = getIntent().getIntExtra("preview_type", 1);
        if (getIntent().hasExtra("AUTO_SAVE")) {
            autoSave = getIntent().getBooleanExtra("AUTO_SAVE", false);
        }
        binding.videoMode = previewType == 2;
        if (previewType == 2) {
            binding.videoView.setOnPreparedListener(this);
            binding.videoView.setVideoPath(getIntent().getStringExtra("video_path"));
            binding.videoView.start();
        } else {
            // Photo mode takes the bitmap that CameraActivity stored just before starting this
            // screen.
            binding.previewImage.setImageBitmap(BitmapCache.getInstance().getBitmap("camera_bitmap_cache"));
        }

        binding.setActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Video playback follows visibility: it resumes on start and pauses on stop.
        if (previewType == 2) {
            binding.videoView.resume();
        }
    }

    @Override
    protected void onStop() {
        if (previewType == 2) {
            binding.videoView.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (previewType == 2) {
            // In video mode the listener is cleared before playback stops.
            binding.videoView.setOnPreparedListener(null);
            binding.videoView.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Looping is set once the player is ready, so the clip repeats until the screen stops.
        mp.setLooping(true);
    }
}
