/*
 * Live video call screen that places the local preview and the remote video in two frames. It runs
 * the chat, gift, sticker and beauty panels and plays effect animation files over the video.
 * onCreateView reads the call state, creates the presenter and then binds listeners that use it,
 * so the presenter exists before onActivityCreated registers the fragment with LiveStreamManager.
 * The presenter drives the screen through the callbacks here, and queued stickers and effect files
 * are shown one at a time, each finished one polled off its queue before the next is started.
 * stopVideo marks the call connected and starts the timer, while endCall tears the video views
 * down and closes the activity for outgoing and incoming calls.
 */
package com.live.videochat.module.live.call;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.weldania.core.dao.VideoHistoryInfo;
import co.weldania.xmpp.webrtc.xmpp.Call;

import com.intel.webrtc.base.LocalCameraStream;
import com.live.videochat.App;
import com.live.videochat.constants.StoragePaths;
import com.live.videochat.databinding.FragmentLiveBinding;
import com.live.videochat.databinding.MaterialBinding;
import com.live.videochat.databinding.VideoEmojisBinding;
import com.live.videochat.model.UserProfile;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.chat.session.ChatMessageSender;
import com.live.videochat.module.dialog.RateDialogManager;
import com.live.videochat.module.dialog.ReportDialog;
import com.live.videochat.module.download.DownloadManager;
import com.live.videochat.module.live.CallState;
import com.live.videochat.module.live.ImageFilter;
import com.live.videochat.module.live.LiveStreamManager;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.module.live.SessionCallback;
import com.live.videochat.module.live.StatusListener;
import com.live.videochat.module.live.adapter.MessageListAdapter;
import com.live.videochat.module.live.present.BaseLivePresenter;
import com.live.videochat.module.live.present.BeautyListConsumer;
import com.live.videochat.module.live.present.CameraBitmapMapper;
import com.live.videochat.module.live.present.MainInfoCallback;
import com.live.videochat.module.live.present.ThreadConsumer;
import com.live.videochat.module.live.present.WebRtcActionCallback;
import com.live.videochat.module.live.view.AbsWidgetView;
import com.live.videochat.module.live.view.MaterialPanelListener;
import com.live.videochat.module.notification.NotificationHelper;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.support.rx.ErrorConsumer;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.ui.widgets.LBEToast;
import com.live.videochat.ui.widgets.SpeedyLinearLayoutManager;
import com.live.videochat.ui.widgets.WidgetListener;
import com.live.videochat.ui.widgets.recycler.adapter.BaseItemAdapter;
import com.live.videochat.utility.Callback2;
import com.live.videochat.utility.DeviceUtils;
import com.live.videochat.utility.UIHelper;
import com.live.videochat.utility.ViewAnimUtils;
import com.zenralix.common.log.Logger;
import com.zenralix.media.anim.player.AnimPlayer;
import com.zenralix.media.anim.player.callback.AnimLoadCallback;
import com.zenralix.media.anim.player.drawable.AnimDrawable;
import com.zenralix.media.anim.player.drawable.PlaybackListener;
import com.meet.videochat.R;
import com.torletor.rtc.RtcChatManager;

import java.io.File;
import java.util.List;

public abstract class VideoCallFragment extends BaseCallFragment2 implements View.OnClickListener, ImageFilter.FrameDoneListener, MaterialPanelListener, WidgetListener, UIHelper.Backable {
    public FragmentLiveBinding binding;
    public SessionCallback callListener;
    /**
     * Monotonic start time from elapsedRealtime. Unlike the wall-clock start that stopVideo writes
     * into historyInfo, it is unaffected by changes to the device clock.
     */
    public long callStartTime2;
    /**
     * Set true by stopVideo and never reset here. It gates the account reload in endCall and the
     * continue notification in onStop.
     */
    public boolean connected;
    /**
     * Mirrors the video_gift_guide_has_show preference. While it is false, the hint image
     * imageView2 stays visible until the gift button is tapped for the first time.
     */
    private boolean giftGuideShown;
    public VideoHistoryInfo historyInfo;
    private MaterialBinding materialBinding;
    public BaseLivePresenter presenter;
    public Logger logger = Logger.getLogger("LBE_D");

    private boolean mirrorEnabled = false;

    /**
     * Chooses which layout the two video frames use: true puts the local preview in frameLayout1
     * and the remote video in frameLayout2, and false swaps them.
     */
    public boolean chatVisible = true;

    /**
     * Chat messages shown in chatRecyclerView. onKeyChanged appends to this list and
     * getSelectedItems returns the same list object.
     */
    private BaseItemAdapter adapter;

    /**
     * Each of the four StatusListeners forwards a panel's visibility change to a ViewAnimUtils
     * toggle on the binding, and only remoteVideoListener also passes the offset. They are
     * attached in bindListeners.
     */
    private StatusListener faceListener = new StatusListener() {
        @Override
        public final void onStateChanged(boolean status, int offset) {
            ViewAnimUtils.toggleTopBar(VideoCallFragment.this.binding, status);
        }
    };
    private StatusListener stickerListener = new StatusListener() {
        @Override
        public final void onStateChanged(boolean status, int offset) {
            ViewAnimUtils.toggleBottomBar(VideoCallFragment.this.binding, status);
        }
    };
    private StatusListener localVideoListener = new StatusListener() {
        @Override
        public final void onStateChanged(boolean status, int offset) {
            ViewAnimUtils.toggleControls(VideoCallFragment.this.binding, status);
        }
    };
    private StatusListener remoteVideoListener = new StatusListener() {
        @Override
        public final void onStateChanged(boolean status, int offset) {
            ViewAnimUtils.toggleWithOffset(VideoCallFragment.this.binding, status, offset);
        }
    };

    /**
     * Drops the finished effect and starts the next queued one; returns whether one is playing.
     */
    private boolean playNextEffect() {
        // Removing the head first means the emptiness check below sees only effects that are still
        // waiting.
        this.presenter.pendingFilePaths.poll();
        boolean playing;
        if (this.presenter.pendingFilePaths.isEmpty()) {
            // With nothing left, the overlay is hidden and its drawable dropped, and the caller
            // then fades the chat list back in.
            this.binding.imageView1.setVisibility(View.GONE);
            this.binding.imageView1.setImageDrawable(null);
            playing = false;
        } else {
            playing = this.presenter.drainPendingFiles(true);
        }
        return playing;
    }

    @Override
    public final void hangUp() {
        // The parent ends the call first, then endCall tears down this screen's video views.
        super.hangUp();
        endCall();
    }

    /**
     * The ringing screen's answer button (through LiveActivity): accept the call.
     */
    public void onShow() {
        acceptCall();
    }

    /**
     * The call screen's close button (through LiveActivity): cancel an outgoing call or decline an
     * incoming one.
     */
    public void onHide() {
        rejectOrCancelCall();
    }

    protected abstract BaseLivePresenter createPresenter();

    public abstract int getBottomBarVisibility();

    public abstract int getFooterVisibility();

    public abstract int getTopBarVisibility();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter is already set because the fragment lifecycle runs onCreateView before
        // onActivityCreated.
        this.presenter.streamId = this.peerJid;
        // Registered here and removed again in endCall or onDestroy.
        LiveStreamManager.getInstance().listeners.add(this);
        this.callStartTime2 = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SessionCallback) {
            this.callListener = (SessionCallback) context;
        }
    }

    @Override
    public void onCallStateChange(String payload, Call.CallState state, Call.CallState state2) {
    }

    @Override
    public void onCallTerminate(String id, long duration, String reason, String detail, long timestamp) {
        super.onCallTerminate(id, duration, reason, detail, timestamp);
        // Only calls with a positive duration count toward the rate prompt. When the rate dialog
        // may be shown, the duration is stored and rate_video_times goes up by one, for example
        // from 2 to 3.
        if (duration > 0) {
            RateDialogManager.getInstance();
            if (RateDialogManager.canShowRateDialog()) {
                AppPreferences.getInstance().putLong2("rate_video_duration", duration);
                int times = AppPreferences.getInstance().getIntDefault("rate_video_times");
                AppPreferences.getInstance().putInt2("rate_video_times", times + 1);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean z = false;
        this.binding = DataBindingUtil.inflate(inflater, R.layout.d_, container, false);
        // Visibility of the top bar, bottom bar and footer comes from the subclass hooks. The
        // parents of stateIconView6 and stateIconView2 are switched as whole rows.
        this.binding.textView1.setVisibility(getTopBarVisibility());
        this.binding.switchBox.setVisibility(getTopBarVisibility());
        ((View) this.binding.stateIconView6.getParent()).setVisibility(getBottomBarVisibility());
        this.binding.stateIconView4.setVisibility(View.VISIBLE);
        this.binding.stateIconView7.setVisibility(View.VISIBLE);
        ((View) this.binding.stateIconView2.getParent()).setVisibility(getFooterVisibility());
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getActivity(), 1, false);
        // Stacking from the end anchors the list at the bottom, so new messages appear there.
        layoutManager.setStackFromEnd(true);
        binding.chatRecyclerView.setLayoutManager(layoutManager);
        int padding = DeviceUtils.dpToPx(getActivity(), 6);
        binding.chatRecyclerView.addItemDecoration(new SpacingItemDecoration(padding, padding));
        this.adapter = MessageListAdapter.create();
        binding.chatRecyclerView.setAdapter(adapter);
        // Arguments are read without a null check, so they must be present. CALL marks the call
        // outgoing and RING incoming, and any other state leaves both flags false, which keeps
        // endCall from closing the activity.
        CallState callState = (CallState) getArguments().getSerializable("EXTRA_CONVER_STATE");
        this.callMode = callState;
        this.isOutgoing = callState == CallState.CALL;
        this.isIncoming = callState == CallState.RING ? true : z;

        updateGiftGuide();

        // bindListeners hands the presenter's listeners to the views, so the presenter must be
        // created first.
        initPresenter();
        bindListeners();
        BaseLivePresenter presenter = this.presenter;
        // The beauty mapper and consumer run only when the role is not 1. Errors go to
        // ErrorConsumer.
        if (SessionManager.getInstance().getRole() != 1) {
            RxUtils.subscribe(io.reactivex.Observable.just("selected_beauty_index").map(new CameraBitmapMapper(presenter)), new BeautyListConsumer(presenter), new ErrorConsumer());
        }
        SessionManager.getInstance().loadMainInfo(new MainInfoCallback(presenter));
        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The preview is hidden and the panels destroyed before the presenter is released. The
        // final removeListener may repeat one already done in endCall.
        LiveStreamManager.getInstance().hideLocalPreview();
        this.binding.chatInputView.destroy();
        this.binding.giftsView.destroy();
        this.binding.stickerView.destroy();
        this.presenter.release();
        LiveStreamManager.getInstance().removeListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.callListener = null;
    }

    @Override
    public final void onRefresh() {
        // Re-places only the local preview for the current layout and leaves the remote view where
        // it is.
        setPreviewVisible(this.chatVisible);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A hidden fragment skips re-laying out the frames and reattaching the stream. Presenter
        // selections are restored and the continue notification is cancelled in every case.
        if (!isHidden()) {
            switchPanel(this.chatVisible);
            LiveStreamManager instance = LiveStreamManager.getInstance();
            if (instance.rtcManager != null) {
                instance.rtcManager.attachStream();
            }
        }
        this.presenter.restoreSelections();
        NotificationHelper.getInstance();
        NotificationHelper.cancelContinueNotification();
    }

    @Override
    public void onStop() {
        super.onStop();
        // While a connected call has a known peer, leaving the screen posts a notification built
        // from the peer's name and JID. It is skipped when either value is empty, and onStart or
        // endCall cancels it.
        if (this.connected && this.peerUser != null) {
            NotificationHelper.getInstance();
            String name = this.peerUser.getName();
            String jid = this.peerJid;
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(jid)) {
                NotificationHelper.showNotification(NotificationHelper.buildContinueMap(name, jid),
                        BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.a));
            }
        }
    }

    protected void initPresenter() {
        this.presenter = createPresenter();
        BaseLivePresenter presenter = this.presenter;
        boolean z = false;
        // translateEnabled starts from the is_open_translate preference, and the presenter is also
        // registered for preference changes and download events.
        if (AppPreferences.getInstance().getBooleanDefault("is_open_translate")) {
            z = true;
        }
        presenter.translateEnabled = z;
        AppPreferences.getInstance().addChangeListener(presenter);
        DownloadManager.init(App.getInstance());
        DownloadManager.addListener(presenter.downloadListener);
    }

    public void bindListeners() {
        this.binding.stateIconView5.setOnClickListener(this);
        this.binding.stateIconView3.setOnClickListener(this);
        this.binding.stateIconView8.setOnClickListener(this);
        this.binding.stateIconView1.setOnClickListener(this);
        this.binding.stateIconView6.setOnClickListener(this);
        this.binding.stateIconView7.setOnClickListener(this);
        this.binding.stateIconView4.setOnClickListener(this);
        this.binding.emojisView.setOnVisionChangeListener(this.localVideoListener);
        this.binding.chatInputView.setInputTextEventsListener(this.presenter);
        this.binding.chatInputView.setOnVisionChangeListener(this.remoteVideoListener);
        this.binding.emojisView.setOnItemClickListener(this.presenter.giftClickListener);
        this.binding.frameLayout2.setOnClickListener(this);
        this.binding.emojisView.setFragmentManager(getChildFragmentManager());
        this.binding.giftsView.setFragmentManager(getChildFragmentManager());
        this.binding.giftsView.isVideoView(true);
        // Role 1 wires only beautyView and returns early, so stickerView gets no listeners. Other
        // roles connect stickerView to the presenter for item clicks and graduated changes, the
        // same split that getActiveWidget uses.
        if (SessionManager.getInstance().getRole() == 1) {
            this.binding.beautyView.setOnVisionChangeListener(this.stickerListener);
            return;
        }
        this.binding.stickerView.setOnVisionChangeListener(this.faceListener);
        this.binding.stickerView.setOnItemClickListener(this.presenter.stickerClickListener);
        this.binding.stickerView.setGraduatedChangedListener(this.presenter);
    }

    @Override
    protected final void showUserProfile(UserProfile profile) {
        BaseLivePresenter presenter = this.presenter;
        ChatManager.getInstance().getMessageSender();
        // Finds or creates the chat thread for the profile's JID and passes it to ThreadConsumer,
        // with failures going to the presenter's ErrorConsumer. profile must not be null.
        ChatMessageSender.findOrCreateThread(profile.getJId()).subscribe(new ThreadConsumer(presenter),
                new com.live.videochat.module.live.present.ErrorConsumer(presenter));
    }

    protected void updateGiftGuide() {
        this.giftGuideShown = AppPreferences.getInstance().getBooleanDefault("video_gift_guide_has_show");
        // The hint stays visible until the preference records that the gift guide was seen.
        this.binding.imageView2.setVisibility(this.giftGuideShown ? View.GONE : View.VISIBLE);
    }

    @Override
    protected final void startVideo() {
    }

    @Override
    protected void stopVideo() {
        // Marks the call connected and switches to the layout that puts the remote video in
        // frameLayout1. It shows textView2, notifies the host through onDisconnected, stamps the
        // wall-clock video start and starts the presenter's timer.
        this.connected = true;
        switchPanel(false);
        ViewAnimUtils.fadeViewVisibility(binding.textView2, true);
        this.binding.textView2.setVisibility(View.VISIBLE);
        if (this.callListener != null) {
            this.callListener.onDisconnected();
        }
        // getHistoryInfo builds the record on first use, so peerUser must be known by now or user
        // id 0 is stored and kept.
        getHistoryInfo().setVideoStartTime(System.currentTimeMillis());
        this.presenter.startTimer();
    }

    @Override
    protected void playVideo(String s) {
        // Tells the host through onConnected, then runs the full teardown in endCall.
        if (this.callListener != null) {
            this.callListener.onConnected();
        }
        endCall();
    }

    protected void endCall() {
        // The account info is reloaded only for a call that got connected.
        if (this.connected) {
            SessionManager.getInstance().loadAccountInfo((Callback2) null);
        }
        NotificationHelper.getInstance();
        NotificationHelper.cancelContinueNotification();
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(new Intent("com.meet.videochat.endVideo"));
        LiveStreamManager.getInstance().removeRemoteView(this.binding.frameLayout2);
        // The rest runs only for CALL or RING state: stream callbacks stop, the local renderer
        // leaves frameLayout1 if it sits there, and the activity is closed.
        if (this.isOutgoing || this.isIncoming) {
            LiveStreamManager.getInstance().removeListener(this);
            LiveStreamManager instance = LiveStreamManager.getInstance();
            ViewGroup localVideo = this.binding.frameLayout1;
            if (localVideo != null && instance.localRenderer != null && instance.localRenderer.getParent() == localVideo) {
                localVideo.removeView(instance.localRenderer);
            }
            if (instance.localRenderer != null && instance.localRenderer.getParent() == null) {
                // Once the renderer has no parent, message 1002 is sent 1500 ms later. Any pending
                // one is removed first, so only one delayed message is ever queued.
                if (instance.handler.hasMessages(1002)) {
                    instance.handler.removeMessages(1002);
                }
                instance.handler.sendMessageDelayed(instance.handler.obtainMessage(1002), 1500L);
            }
            if (LiveUtils.isActivityAlive(getActivity())) {
                getActivity().finish();
            }
        }
    }

    @Override
    public final void onKeyChanged(BaseMessage baseMessage) {
        this.adapter.items.add(baseMessage);
        // The insert is announced at the last index before scrolling. With 4 messages, the new one
        // lands at index 4 and the list scrolls to position 4.
        this.adapter.notifyItemInserted(this.adapter.getItemCount() - 1);
        this.binding.chatRecyclerView.smoothScrollToPosition(this.adapter.getItemCount() - 1);
    }

    @Override
    public final void onMaterialItemRemoved(BaseMessage baseMessage) {
        // indexOf matches by equals, so the stored entry is replaced by the passed one and only
        // that row is redrawn. A message that is not in the list is ignored.
        int index = this.adapter.items.indexOf(baseMessage);
        if (index >= 0) {
            this.adapter.items.set(index, baseMessage);
            this.adapter.notifyItemChanged(index);
        }
    }

    @Override
    public final List<Object> getSelectedItems() {
        return this.adapter.items;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fn:
                // Flips between the two video layouts, and switchPanel writes the value back into
                // chatVisible.
                this.chatVisible = true ^ this.chatVisible;
                switchPanel(this.chatVisible);
                return;
            case R.id.lh: {
                BaseLivePresenter presenter = this.presenter;
                // getAndSet returns true when a switch is already in flight, and the tap is then
                // dropped, so a second tap cannot start another switch.
                if (!presenter.requestInFlight.getAndSet(true)) {
                    LiveStreamManager manager = LiveStreamManager.getInstance();
                    WebRtcActionCallback callback = new WebRtcActionCallback(presenter);
                    if (manager.rtcManager != null) {
                        RtcChatManager rtcManager = manager.rtcManager;
                        // Only a local camera stream can switch cameras.
                        if (rtcManager.peerClient != null && rtcManager.localStream != null
                                && rtcManager.localStream instanceof LocalCameraStream) {
                            ((LocalCameraStream) rtcManager.localStream).switchCamera(callback);
                            return;
                        }
                    }
                    // No camera stream could be switched, so the flag is cleared at once to let a
                    // later tap try again. After a started switch it stays set here.
                    presenter.requestInFlight.set(false);
                }
                return;
            }
            case R.id.li:
                ReportDialog.showReportDialog(getActivity(), this.peerJid, "star_video");
                return;
            case R.id.lk:
                this.binding.chatInputView.showView();
                return;
            case R.id.ll:
                this.binding.emojisView.showView();
                return;
            case R.id.lm:
                // The active widget opens when blur_switcher is off or the role is 1, and a toast
                // is shown otherwise.
                if (!AppPreferences.getInstance().getBooleanDefault("blur_switcher") || SessionManager.getInstance().getRole() == 1) {
                    getActiveWidget().showView();
                    return;
                } else {
                    LBEToast.makeText(getActivity(), R.string.d_, 0).show();
                    return;
                }
            case R.id.lo:
                // The first gift tap records the guide as seen and hides the hint permanently
                // before the gifts panel opens.
                if (!this.giftGuideShown) {
                    this.giftGuideShown = true;
                    AppPreferences.getInstance().putBoolean2("video_gift_guide_has_show", true);
                    this.binding.imageView2.setVisibility(View.GONE);
                }
                this.binding.giftsView.showView();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onMaterialDownloadStart(String message) {
        this.binding.textView2.setText(message);
    }

    private void switchPanel(boolean showChat) {
        // While the activity is gone nothing changes, and chatVisible keeps its old value.
        if (LiveUtils.isActivityAlive(getActivity())) {
            // frameLayout1's tag holds the last layout applied. The frames are rebuilt when none
            // was applied yet, the requested one differs, or frameLayout1 has no children. For
            // example, with tag TRUE, showChat false clears both frames, tags FALSE and puts the
            // preview in frameLayout2 and the remote video in frameLayout1.
            Object tag = this.binding.frameLayout1.getTag();
            boolean shown = tag != null && (Boolean) tag;
            if (tag == null || showChat != shown || this.binding.frameLayout1.getChildCount() <= 0) {
                this.chatVisible = showChat;
                this.binding.frameLayout2.removeAllViews();
                this.binding.frameLayout1.removeAllViews();
                this.binding.frameLayout1.setTag(Boolean.valueOf(showChat));
                setPreviewVisible(showChat);
                setRemoteVisible(showChat);
            }
        }
    }

    @Override
    public final boolean onMaterialApply(VCProto.Material material) {
        if (material == null) {
            return false;
        }
        // The overlay is inflated once, attached directly to contentFrame and reused for later
        // materials.
        if (this.materialBinding == null) {
            this.materialBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.h1, this.binding.contentFrame, true);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.materialBinding.contentView.getLayoutParams();
            // Square size comes from the fq dimension. The bottom margin equals the emojis
            // container height, or 224 dp while that container still reports height 0.
            params.height = getResources().getDimensionPixelSize(R.dimen.fq);
            params.width = getResources().getDimensionPixelSize(R.dimen.fq);
            params.gravity = 81;
            int height = ((VideoEmojisBinding) this.binding.emojisView.binding).container.getHeight();
            if (height == 0) {
                height = DeviceUtils.dpToPx(App.getInstance(), 224);
            }
            params.bottomMargin = height;
            this.materialBinding.contentView.setLayoutParams(params);
            // This tag object marks the overlay, and the check below compares the first child's
            // tag against it by identity.
            this.materialBinding.contentView.setTag(StoragePaths.levelDefault);
        }
        // contentFrame is cleared and the overlay added only when its first child is not the
        // tagged overlay. An empty frame counts as not showing it.
        Object tag = this.binding.contentFrame.getChildCount() > 0 ? this.binding.contentFrame.getChildAt(0).getTag() : null;
        boolean isMaterialView = false;
        if (!(tag == null || !(tag instanceof Integer) || tag != StoragePaths.levelDefault)) {
            isMaterialView = true;
        }
        if (!isMaterialView) {
            this.binding.contentFrame.removeAllViews();
            this.binding.contentFrame.addView(this.materialBinding.getRoot());
        }
        this.materialBinding.setThumb(material.thumbUrl);
        // When the entrance animation ends, the head of pendingStickers is polled and the next
        // sticker is flushed, so stickers appear one after another.
        AnimatorSet entrance = ViewAnimUtils.playEntranceAnimation(this.materialBinding.getRoot());
        entrance.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                VideoCallFragment.this.presenter.pendingStickers.poll();
                VideoCallFragment.this.presenter.flushPendingStickers(true);
            }
        });
        entrance.start();
        return true;
    }

    @Override
    public final boolean onMaterialFileReady(File file) {
        // Returns false without loading anything when the activity is gone.
        if (!LiveUtils.isActivityAlive(getActivity())) {
            return false;
        }
        AnimPlayer.init(getActivity());
        AnimPlayer.load(file, new AnimLoadCallback() {
            @Override
            public final void onLoaded(AnimDrawable drawable) {
                // While an effect plays, the chat list fades out and the effect view fades in, and
                // the drawable is set to play a single finite loop.
                ViewAnimUtils.fadeViewVisibility(VideoCallFragment.this.binding.chatRecyclerView, false);
                ViewAnimUtils.fadeViewVisibility(VideoCallFragment.this.binding.imageView1, true);
                drawable.setLoopCount(1);
                drawable.setLoopBehavior(AnimDrawable.LOOP_FINITE);
                drawable.setPlaybackListener(new PlaybackListener() {
                    @Override
                    public final void onPlaybackEnd() {
                        // After each effect, or after a load error, the next queued effect is
                        // started. The chat list fades back in only when none is left.
                        if (!VideoCallFragment.this.playNextEffect()) {
                            ViewAnimUtils.fadeViewVisibility(VideoCallFragment.this.binding.chatRecyclerView, true);
                        }
                    }
                });
            }

            @Override
            public final void onError() {
                if (!VideoCallFragment.this.playNextEffect()) {
                    ViewAnimUtils.fadeViewVisibility(VideoCallFragment.this.binding.chatRecyclerView, true);
                }
            }
        }).into(this.binding.imageView1);
        // true means loading has started, and the outcome arrives later through the callback.
        return true;
    }

    @Override
    public final void onCategoriesLoaded(List<VCProto.MaterialCategory> list) {
        this.binding.emojisView.reload(list);
    }

    @Override
    public final void onMaterialsLoaded(List<VCProto.Material> list) {
        this.binding.stickerView.reload(list);
    }

    @Override
    public final void onBeautyChanged() {
        this.binding.beautyView.updateBeauty();
    }

    @Override
    public void onStreamAdded(String streamId) {
    }

    /**
     * For the same argument, this method and setRemoteVisible always put the preview and the
     * remote view in opposite frames.
     */
    public void setPreviewVisible(boolean visible) {
        if (visible) {
            LiveStreamManager.getInstance().showLocalPreview(this.binding.frameLayout1, false);
        } else {
            LiveStreamManager.getInstance().showLocalPreview(this.binding.frameLayout2, true);
        }
    }

    public void setRemoteVisible(boolean visible) {
        if (visible) {
            LiveStreamManager.getInstance().showRemoteView(this.binding.frameLayout2, true);
        } else {
            LiveStreamManager.getInstance().showRemoteView(this.binding.frameLayout1, false);
        }
    }

    @NonNull
    public final VideoHistoryInfo getHistoryInfo() {
        // Built once and cached, with video type 2 for an outgoing call and 1 otherwise, and user
        // id 0 when peerUser is unknown at first use. Later changes are not applied to the cached
        // record.
        if (this.historyInfo == null) {
            this.historyInfo = VideoHistoryInfo.Builder.newBuilder().withJId(this.peerJid).withUserId(this.peerUser == null ? 0L : this.peerUser.getId().longValue()).withVideoType(this.isOutgoing ? 2 : 1).build();
        }
        return this.historyInfo;
    }

    @Override
    public final void onWidgetReset() {
    }

    /**
     * Each frame of the local camera after filtering; the call screen draws nothing per frame.
     */
    @Override
    public void onFrameDone() {
    }

    /**
     * Cancelling an outgoing call or declining an incoming one from the screen ends it before it
     * connected; onCallFinished records that.
     */
    @Override
    public void rejectOrCancelCall() {
        super.rejectOrCancelCall();
        onCallFinished();
    }

    /**
     * A call that ended before it connected, because this side gave it up.
     */
    public void onCallFinished() {
    }

    public final AbsWidgetView<VCProto.Material, ? extends Object> getActiveWidget() {
        // Role 1 gets beautyView and every other role gets stickerView, matching the listeners
        // wired in bindListeners.
        return SessionManager.getInstance().getRole() == 1 ? this.binding.beautyView : this.binding.stickerView;
    }
}
