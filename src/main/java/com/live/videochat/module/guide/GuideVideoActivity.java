/*
 * Plays a guide video over a blurred, centre-cropped copy of the chosen picture, with the camera
 * preview in a container. The video URL comes from the session's cached main info, or from a
 * refresh delivered to onMainInfo. Playback waits for both the 5-second timer and player
 * preparation, whichever comes later. If neither has started it within 30 seconds, the screen
 * closes with a toast. Completion opens the recharge guide, while closing by button or back asks
 * for confirmation and reports the time spent.
 */
package com.live.videochat.module.guide;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityGudieVideoBinding;
import com.live.videochat.databinding.GuideVideoDialogBinding;
import com.live.videochat.module.account.MainInfoCallback;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.live.LiveStreamManager;
import com.live.videochat.support.glide.extension.GlideRequestManager;
import com.live.videochat.support.glide.transformations.FastBlurTransformation;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class GuideVideoActivity extends VideoChatActivity<ActivityGudieVideoBinding> implements MainInfoCallback,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener {

    /**
     * Stays true until a URL has been applied; onMainInfo acts only while it is true.
     */
    private boolean needVideoUrl = true;
    private String videoUrl;
    private int drawableId;
    private Handler handler = new Handler();
    /**
     * This flag and videoPrepared form a handshake: whichever event comes second calls
     * startPlayback.
     */
    private boolean autoPlayTimerFired;
    private boolean videoPrepared;
    /**
     * Holds the open time in milliseconds; onDestroy overwrites it with the elapsed duration.
     */
    private long startTime;
    public static void start(Context context,int drawableId){
        Intent intent = new Intent(context,GuideVideoActivity.class);
        // NEW_TASK lets callers start this from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DRAWABLE_ID",drawableId);
        context.startActivity(intent);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.a_;
    }

    @Override
    protected final void initViews() {
        // Clearing the per-user flag stops the free-minute guide being offered again.
        NewUserGuideHelper.setFreeMinuteGuideShown(false);
        EventTracker.notifyAttribution("event_new_user_guide_video_play");
        drawableId = getIntent().getIntExtra("DRAWABLE_ID",R.drawable.qr);
        startTime = System.currentTimeMillis();
        // blurred copy of the guide picture as the background
        ImageView coverImage = binding.coverImage;
        int coverDrawableId = this.drawableId;
        // A zero id means no resource, so the background load is skipped.
        if (coverImage != null && coverDrawableId != 0) {
            ((GlideRequestManager) Glide.with(coverImage.getContext())).load(Integer.valueOf(coverDrawableId))
                    .transform(new CenterCrop(), new FastBlurTransformation(20)).into(coverImage);
        }
        binding.avatarImage.setImageResource(drawableId);
        binding.descText.setText(R.string.g5);
        VCProto.MainInfoResponse mainInfo = SessionManager.getInstance().getMainInfo();
        if(mainInfo != null){
            needVideoUrl = false;
            videoUrl = mainInfo.guideVideoUrl;
            binding.videoView.setVideoPath(videoUrl);
        }else {
            // The listener is added before the refresh so the response is not missed; onDestroy
            // removes it.
            SessionManager.getInstance().addMainInfoListener(this);
            SessionManager.getInstance().refreshMainInfo(null);
        }
        binding.videoView.setOnPreparedListener(this);
        binding.videoView.setOnCompletionListener(this);
        LiveStreamManager.getInstance().showLocalPreview(binding.videoContainer, true);
        binding.closeImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View v) {
                showExitDialog();
                // Set so onDestroy reports "close"; it stays set even if the user cancels the
                // dialog.
                closeType = 1;
            }
        });
        // Playback may start after 5000 ms, and the screen gives up after 30000 ms.
        handler.postDelayed(autoPlayRunnable,5000);
        handler.postDelayed(timeoutRunnable,30 * 1000);
    }


    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public final void run() {
            if (videoPrepared) {
                // If the player is not ready yet, the flag below lets onPrepared start playback
                // instead.
                startPlayback();
            }
            autoPlayTimerFired = true;
        }
    };

    private void startPlayback() {
        UIHelper.showToast(getString(R.string.in));
        binding.videoView.start();
        binding.infoLayout.setVisibility(View.GONE);
        // Removing the timeout stops it closing a video that is already playing.
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(autoPlayRunnable);
    }


    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            // Reached only when playback never started within 30 seconds.
            UIHelper.showToast(getString(R.string.gb));
            finish();
        }
    };

    @Override
    public final void onMainInfo(VCProto.MainInfoResponse response) {
        // A null response is ignored, and so is any response after the first applied URL.
        if (response != null && needVideoUrl) {
            needVideoUrl = false;
            String url = response.guideVideoUrl;
            // 只在地址发生变化时重新设置视频地址
            if (!TextUtils.equals(videoUrl, url)) {
                this.videoUrl = url;
                binding.videoView.setVideoPath(videoUrl);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.videoView.pause();
    }

    @Override
    public void onBackPressed() {
        closeType = 2;
        showExitDialog();
    }

    // 0: not closed by the user, 1: close button, 2: back key
    private int closeType;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveStreamManager.getInstance().hideLocalPreview();
        binding.videoView.stopPlayback();
        SessionManager.getInstance().removeMainInfoListener(this);
        // Only closes by button or back are reported; a timeout or completion leaves closeType at
        // 0. Opened at 10,000 ms and closed at 25,500 ms, this reports 15,500 with "close".
        if (closeType != 0) {
            startTime = System.currentTimeMillis() - startTime;
            EventTracker.reportNewUserGuideVideoClose(closeType == 1
                    ? "close"
                    : "on_back", startTime);
        }
        // Pending timers are removed so neither can toast or finish after destruction.
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(autoPlayRunnable);
    }

    private void showExitDialog() {
        final Runnable onExitTask = new Runnable() {
            @Override
            public final void run() {
                finish();
            }
        };
        GuideVideoDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.cu, null, false);
        // The confirm button dismisses and then finishes the screen, while cancel or a touch
        // outside only dismisses the dialog.
        final AlertDialog disturbChatDialog = new AlertDialog.Builder(this, R.style.ev).setView(dialogBinding
                .dialogLayout).create();
        dialogBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                disturbChatDialog.dismiss();
                if (onExitTask != null)
                    onExitTask.run();
            }
        });

        dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                disturbChatDialog.dismiss();
            }
        });
        disturbChatDialog.setCanceledOnTouchOutside(true);
        disturbChatDialog.show();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The video plays once, so onCompletion fires and leads on to the recharge guide.
        mp.setLooping(false);
        videoPrepared = true;
        if (autoPlayTimerFired) {
            startPlayback();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Reached only after full playback; the recharge prompt replaces this screen.
        GuideRecharge.start(this);
        finish();
    }
}
