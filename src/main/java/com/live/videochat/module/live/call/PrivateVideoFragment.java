/*
 * Plays an anchor's video and shows an unlock overlay that sells access for coins or routes to VIP
 * billing. onActivityCreated fills a PurchaseVideoPresenter from the arguments and registers its
 * purchase broadcast receiver. The presenter then drives the player through the
 * InputActionListener methods, which this fragment maps onto player actions such as setting the
 * path, starting, pausing and stopping. Two thumbnail loads fill the overlay cover and the player
 * cover. isPlaybackStarted stops either cover from fading in once the first frame renders.
 */
package com.live.videochat.module.live.call;

import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import co.weldania.core.types.AnchorVideoInfo;
import co.weldania.core.ChatCore;

import com.live.videochat.base.BaseFragment;
import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.LayoutAnchorVideoLockedBinding;
import com.live.videochat.databinding.LivePlayerBinding;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.billing.coin.BuyCoinActivity;
import com.live.videochat.module.billing.vip.BillingActivity;
import com.live.videochat.module.live.present.PurchaseErrorAction;
import com.live.videochat.module.live.present.PurchaseSuccessAction;
import com.live.videochat.module.live.present.PurchaseVideoPresenter;
import com.live.videochat.module.live.view.InputActionListener;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.DeviceUtils;
import com.live.videochat.utility.ImageLoader;
import com.live.videochat.utility.UIHelper;
import com.live.videochat.utility.ViewAnimUtils;
import com.meet.videochat.R;

import io.reactivex.disposables.Disposable;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class PrivateVideoFragment extends BaseFragment<LivePlayerBinding>
        implements View.OnClickListener, InputActionListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnPreparedListener {

    public PurchaseVideoPresenter presenter;
    LayoutAnchorVideoLockedBinding unlockBinding;
    /**
     * Set at the first rendered frame. After that, late thumbnail loads put their bitmap in place
     * without fading the cover in.
     */
    boolean isPlaybackStarted;
    /**
     * Makes sure the play event is reported at most once per fragment instance, even though the
     * video loops.
     */
    private boolean playReported = false;

    /**
     * The arguments here are read back by onActivityCreated. "EXTRA_CONTACT" becomes
     * presenter.targetJid and "source" is used in the unlock reports.
     */
    public static PrivateVideoFragment newInstance(AnchorVideoInfo videoInfo,
                                                   String jid,
                                                   String source) {
        PrivateVideoFragment fragment = new PrivateVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("video_info", videoInfo);
        args.putString("EXTRA_CONTACT", jid);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d3;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new PurchaseVideoPresenter(getActivity(), this);
        Bundle arguments = getArguments();
        presenter.targetJid = arguments.getString("EXTRA_CONTACT");
        presenter.videoInfo = (AnchorVideoInfo) arguments.getParcelable("video_info");
        presenter.source = arguments.getString("source");
        presenter.refresh();
        // Registered with the presenter's activity, and onDestroy unregisters it with the same
        // activity. The two calls must stay paired.
        LocalBroadcastManager.getInstance(presenter.activity).registerReceiver(presenter.purchaseReceiver,
                new IntentFilter("action_purchase_video_success"));
        binding.videoView.setOnPreparedListener(this);
        binding.videoView.setOnCompletionListener(this);
        if (DeviceUtils.isDebugMode()) {
            binding.hudView.setVisibility(View.VISIBLE);
            binding.videoView.setHudView(binding.hudView);
        }
        // This bitmap targets the unlock overlay's cover, which exists only after
        // onTranslateToggled(true). A bitmap that arrives before then is dropped.
        ImageLoader.loadBlurred(getContext(), presenter.videoInfo.thumbUrl, 30, new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public final void onResourceReady(Bitmap resouce, com.bumptech.glide.request.transition.Transition<? super Bitmap> glideAnimation) {
                if (resouce != null && unlockBinding != null) {
                    unlockBinding.cover.setImageBitmap(resouce);
                    if (!isPlaybackStarted) {
                        ViewAnimUtils.fadeViewVisibility(unlockBinding.cover, true);
                    }
                }
            }
        });
        // The plain cover is shown only when videoInfo.videoUrl is non-empty.
        ImageLoader.loadBitmap(getContext(), presenter.videoInfo.thumbUrl, new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

            @Override
            public final void onResourceReady(Bitmap resouce, com.bumptech.glide.request.transition.Transition<? super Bitmap> glideAnimation) {
                if (resouce != null && !TextUtils.isEmpty(presenter.videoInfo.videoUrl)) {
                    binding.coverView.setImageBitmap(resouce);
                    if (!isPlaybackStarted) {
                        ViewAnimUtils.fadeViewVisibility(binding.coverView, true);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes on the current visibility hint, because setUserVisibleHint may have fired before
        // the presenter existed.
        boolean userVisibleHint = getUserVisibleHint();
        new StringBuilder("onResume:").append(presenter.videoInfo.videoUrl).append("\t").append(userVisibleHint);
        presenter.setVisible(userVisibleHint);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onActivityCreated creates the presenter, so it is ignored
        // until then.
        if (presenter != null) {
            new StringBuilder("setUserVisibleHint:").append(isVisibleToUser).append("\t")
                    .append(presenter.videoInfo.videoUrl);
            presenter.setVisible(isVisibleToUser);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marking the presenter invisible makes onKeyboardShown ignore restarts until visibility
        // is set again.
        presenter.visible = false;
        presenter.view.onInputCleared();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the purchase subscriptions created in onClick, along with any others the
        // presenter holds.
        for (Disposable disposable : presenter.disposables) {
            disposable.dispose();
        }
        presenter.view.onKeyboardHidden();
        LocalBroadcastManager.getInstance(presenter.activity).unregisterReceiver(presenter.purchaseReceiver);
    }

    @Override
    public void onTranslateToggled(boolean isToUserSide) {
        if (isToUserSide) {
            // The overlay is inflated only once. Later calls only fade the container, so the price
            // text reflects videoInfo as it was at first display.
            if (unlockBinding == null) {
                unlockBinding = DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.ef, null, false);
                unlockBinding.container.setOnClickListener(this);
                unlockBinding.infoLayout.setOnClickListener(this);
                unlockBinding.priceText.setText(presenter.videoInfo.price + getResources().
                        getString(R.string.df));
                unlockBinding.tipText.setText(getString(R.string.oe, presenter.videoInfo.price));
                binding.lockContainer.removeAllViews();
                binding.lockContainer.addView(unlockBinding.getRoot());
            }
            ViewAnimUtils.fadeViewVisibility(binding.lockContainer, true);
        } else if (unlockBinding != null) {
            ViewAnimUtils.fadeViewVisibility(binding.lockContainer, false);
        }
    }

    @Override
    public void onKeyboardShown() {
        // Used by the presenter and by onCompletion. Playback starts only while the presenter is
        // visible.
        if (presenter != null && presenter.visible) {
            binding.videoView.start();
        }
    }

    @Override
    public void onKeyboardHidden() {
        binding.videoView.stopPlayback();
    }

    @Override
    public void onInputCleared() {
        binding.videoView.pause();
    }

    @Override
    public void onTextChanged(String text) {
        // A new path shows the loading view, which onPrepared's info listener hides at the first
        // rendered frame.
        binding.videoView.setVideoPath(text);
        ViewAnimUtils.fadeViewVisibility(binding.loadingView, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.os: {
                EventTracker.reportUnlockPrivateVideoPaid(presenter.targetJid, presenter.source, "coins");
                int price = presenter.videoInfo.price;
                AccountManager.getInstance();
                // A balance below the price sends the user to buy coins. For example, with a price
                // of 50 a balance of 40 opens BuyCoinActivity, while a balance of exactly 50 goes
                // on to the purchase.
                if (AccountManager.getGemsBalance() < price) {
                    UIHelper.showToast(presenter.activity.getString(R.string.iy));
                    BuyCoinActivity.start(presenter.activity, "unlock_privatevideo");
                    EventTracker.reportCoinsInsufficientPaid();
                    break;
                }
                if (presenter.activity instanceof VideoChatActivity) {
                    ((VideoChatActivity) presenter.activity).showLoading(true);
                }
                // The result goes to the presenter's success and error actions. The subscription
                // is kept in presenter.disposables so onDestroy can dispose it.
                presenter.disposables.add(RxUtils.subscribe(
                        ChatCore.getNetworkApi().purchaseVideo(presenter.targetJid, presenter.videoInfo.fileName),
                        new PurchaseSuccessAction(presenter),
                        new PurchaseErrorAction(presenter)));
                break;
            }
            case R.id.ou:
                EventTracker.reportUnlockPrivateVideoPaid(presenter.targetJid, presenter.source, "vip");
                BillingActivity.start(presenter.activity, "unlock_privatevideo");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        new StringBuilder("onPrepared\uff1a").append(presenter.videoInfo.videoUrl);
        // Looping keeps the video on screen, and the info listener reacts only to the
        // rendering-start event.
        iMediaPlayer.setLooping(true);
        iMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public final boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    isPlaybackStarted = true;
                    // The first frame hides the loading view and the plain cover. Because
                    // isPlaybackStarted is now set, covers that load later stay hidden.
                    ViewAnimUtils.fadeViewVisibility(binding.loadingView, false);
                    ViewAnimUtils.fadeViewVisibility(binding.coverView, false);
                    if (!playReported) {
                        // videoInfo.isPublic picks the event: play when true, preview when false.
                        if (presenter.videoInfo.isPublic) {
                            EventTracker.reportStarVideoPlay(presenter.targetJid, presenter.source,
                                    presenter.videoInfo.videoUrl);
                        } else {
                            EventTracker.reportStarPrivateVideoPlay(presenter.targetJid, presenter.source,
                                    presenter.videoInfo.videoUrl);
                        }
                        playReported = true;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        // Restarts playback through the same visibility check used by the presenter.
        onKeyboardShown();
    }
}
