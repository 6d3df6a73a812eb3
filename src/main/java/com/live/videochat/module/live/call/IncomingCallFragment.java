/*
 * Drives the video call screen for an incoming call, built on VideoCallFragment with
 * LivePresenter. The screen starts in CallState.RING and carries the call id. The shared connected
 * flag is set in stopVideo and read by playVideo, which reports a failure only when the call never
 * connected. It is also read by endCall, where it picks the history type before the record is
 * saved. Anchor presence is set busy in stopVideo and back to idle in endCall and onDestroy. The
 * blurred flag, updated through onCallBlur, makes setRemoteVisible swap the remote stream for a
 * blurred avatar image.
 */
package com.live.videochat.module.live.call;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import co.weldania.core.types.Presence2;

import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.live.CallState;
import com.live.videochat.module.live.LiveActivity;
import com.live.videochat.module.live.LiveStreamManager;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.module.live.VideoHistoryManager;
import com.live.videochat.module.live.present.BaseLivePresenter;
import com.live.videochat.module.live.present.LivePresenter;
import com.live.videochat.ui.widgets.LBEToast;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;

import java.util.List;

public class IncomingCallFragment extends VideoCallFragment {

    /**
     * Starts false and is only changed by the runnable posted from onCallBlur; setRemoteVisible
     * reads it on every layout change.
     */
    private boolean blurred = false;

    public static IncomingCallFragment newInstance(String callId) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_CONVER_STATE", CallState.RING);
        args.putString("callid", callId);
        IncomingCallFragment fragment = new IncomingCallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected final BaseLivePresenter createPresenter() {
        return new LivePresenter(getActivity(), this);
    }

    @Override
    protected final void updateGiftGuide() {
        // Hides imageView2 and routes stateIconView4 clicks to onClick below.
        binding.imageView2.setVisibility(View.GONE);
        binding.stateIconView4.setOnClickListener(this);
    }

    /**
     * The hang-up button set in updateGiftGuide ends the call from this side.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ev) {
            hangUp();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final int getTopBarVisibility() {
        return View.GONE;
    }

    @Override
    public final int getBottomBarVisibility() {
        return View.GONE;
    }

    @Override
    public final int getFooterVisibility() {
        return View.GONE;
    }

    /**
     * Only the gifts view consumes prop categories here.
     */
    @Override
    public final void onPropCategoriesLoaded(List<VCProto.PropCategory> categories) {
        binding.giftsView.reload(categories);
    }

    @Override
    public final boolean hideActiveWidgets() {
        return LiveUtils.hideWidgets(null, binding.chatInputView, getActiveWidget(), binding.emojisView, binding.giftsView);
    }

    /**
     * These presenter callbacks are empty overrides, so category, page, download, coin, countdown,
     * payment and hang-up events cause no UI change on this screen.
     */
    @Override
    public final void onCategorySelected(int index) {
    }

    @Override
    public final void onPageChanged(int position) {
    }

    @Override
    public final void onDownloadProgress(String materialId) {
    }

    @Override
    public final void onDownloadFailed(String materialId) {
    }

    @Override
    public final void onCoinsUpdated(long balance) {
    }

    @Override
    public final void startCountDown(int minutes) {
    }

    @Override
    public final void onInsufficientCoins(int minutes) {
    }

    @Override
    public final void onCallHangUp(String reason) {
    }

    @Override
    public final void onPaymentRequired(String source) {
    }

    @Override
    protected final void stopVideo() {
        super.stopVideo();
        // Marks the call connected and the anchor busy; endCall and playVideo both branch on this
        // flag.
        connected = true;
        LiveUtils.setAnchorStatus(Presence2.busy);
        if (getActivity() instanceof LiveActivity) {
            boolean isCallConnected = ((LiveActivity) getActivity()).isCallConnected;
            String vipCategory = SessionManager.getInstance().getMainInfo().vipCategorie;
            if (isCallConnected) {
                ImageView vipBadge = binding.vipBadge;
            }
        }
    }

    @Override
    public final void acceptCall() {
        super.acceptCall();
        // Reports the answer with the milliseconds elapsed since callStartTime.
        EventTracker.reportStarConnectAnswer(peerJid, LiveUtils.getElapsedMillis(callStartTime));
    }

    @Override
    protected final void playVideo(String reason) {
        // Only a call that never reached stopVideo is reported as a connect failure.
        if (!connected) {
            EventTracker.reportStarConnectFailed(peerJid, reason, LiveUtils.getElapsedMillis(callStartTime));
        }
        if (LiveUtils.isActivityAlive(getActivity())) {
            // "timeout" and "local_timeout" share one toast and every other reason gets another;
            // no toast is shown once the activity is gone.
            if (TextUtils.equals(reason, "timeout") || TextUtils.equals(reason, "local_timeout")) {
                LBEToast.makeText(getActivity(), R.string.p2, Toast.LENGTH_SHORT).show();
            } else {
                LBEToast.makeText(getActivity(), R.string.ox, Toast.LENGTH_SHORT).show();
            }
        }
        // The toast and report come before the base handling runs.
        super.playVideo(reason);
    }

    @Override
    protected final void endCall() {
        super.endCall();
        // A connected call is saved as type 2 and the flag is cleared. An unconnected one is saved
        // as type 3 with its start time set to now. Its start and end times are therefore taken a
        // moment apart, for example 5000 and 5001, giving a near-zero duration.
        if (connected) {
            connected = false;
            getHistoryInfo().setVideoType(2);
        } else {
            getHistoryInfo().setVideoStartTime(System.currentTimeMillis());
            getHistoryInfo().setVideoType(3);
        }
        getHistoryInfo().setVideoEndTime(System.currentTimeMillis());
        VideoHistoryManager.getInstance().saveHistory(getHistoryInfo());
        // Presence is reset to idle here and again in onDestroy, so it is restored even if the
        // fragment is destroyed without endCall.
        LiveUtils.setAnchorStatus(Presence2.idle);
    }

    @Override
    public void onCallBlur(final String jid, final boolean blur) {
        // Stores the blur state and re-applies the current chatVisible layout so the remote view
        // switches between stream and blurred image.
        LiveUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                blurred = blur;
                setRemoteVisible(chatVisible);
            }
        }, 0);
    }

    @Override
    public final void setRemoteVisible(boolean chatVisible) {
        if (blurred) {
            // Uses frameLayout1 when chat is hidden and frameLayout2 when it is shown, and removes
            // the live remote view from that container first.
            final ViewGroup container = !chatVisible ? binding.frameLayout1 : binding.frameLayout2;
            LiveStreamManager.getInstance().removeRemoteView(container);
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.loadBlurred(getContext(), LiveUtils.getProfileAvatarUrl(), 4, new com.bumptech.glide.request.target.SimpleTarget() {
                @Override
                public void onResourceReady(Object result, com.bumptech.glide.request.transition.Transition glideAnimation) {
                    Bitmap resource = (Bitmap) result;
                    // Falls back to the bundled r6 drawable when Glide delivers no bitmap.
                    Bitmap bitmap = resource == null ? BitmapFactory.decodeResource(getResources(), R.drawable.r6) : resource;
                    LiveUtils.showImageWithFade(imageView, bitmap, resource);
                }
            });
            // The ImageView is added at once and gets its bitmap later when the load completes.
            container.addView(imageView);
        } else {
            // When not blurred, the base class shows the remote stream as usual.
            super.setRemoteVisible(chatVisible);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveUtils.setAnchorStatus(Presence2.idle);
    }
}
