/*
 * Video call screen built on VideoCallFragment, with a MinuteBillingPresenter. It wires the gifts,
 * recharge and emoji panels to listeners. Gift taps either charge through the presenter or open a
 * subscription SKU dialog, SKU taps open the payment activity, and shortfalls go through
 * onPaymentRequired to recordMenuClick, which shows the recharge panel. A SkuCache feeds
 * onSkusLoaded. The blur_switcher preference drives the switch, blur and the local preview. Call
 * failures post callTimeoutTask, and call endings save a history entry and report analytics.
 */
package com.live.videochat.module.live.call;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import co.weldania.xmpp.webrtc.xmpp.XMPPCallManager;
import co.weldania.core.ChatCore;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.live.videochat.databinding.GuideVideoDialogBinding;
import com.live.videochat.databinding.RechargeDialogBinding;
import com.live.videochat.databinding.SkuListDialogBinding;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.analytics.log.PageNames;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.billing2.Placement;
import com.live.videochat.module.billing2.SkuCache;
import com.live.videochat.module.billing2.SkuCacheListener;
import com.live.videochat.module.billing2.SkuItem;
import com.live.videochat.module.billing.pay.SelectPayActivity;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.live.CallState;
import com.live.videochat.module.live.LiveStreamManager;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.module.live.DismissDialogListener;
import com.live.videochat.module.live.DismissThenRunListener;
import com.live.videochat.module.live.LearnMoreClickListener;
import com.live.videochat.module.live.SkuPanel;
import com.live.videochat.module.live.StatusListener;
import com.live.videochat.module.live.StickerUtils;
import com.live.videochat.module.live.VideoHistoryManager;
import com.live.videochat.module.live.present.BaseLivePresenter;
import com.live.videochat.module.live.present.MinuteBillingPresenter;
import com.live.videochat.module.live.view.CountDownView;
import com.live.videochat.module.guide.NewUserGuideHelper;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.live.videochat.ui.widgets.LBEToast;
import com.live.videochat.ui.widgets.recycler.adapter.BaseItemAdapter;
import com.live.videochat.utility.Callback2;
import com.live.videochat.utility.ImageLoader;
import com.live.videochat.utility.ViewAnimUtils;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VideoCallFragment2 extends VideoCallFragment implements CompoundButton.OnCheckedChangeListener,
        AppPreferences.KeyChangeCallback, SkuCacheListener, CountDownView.CountDownListener {
    /**
     * Loads SKUs under the video_chat cache key and delivers them to onSkusLoaded; it is created
     * in initPresenter.
     */
    private SkuCache billingHelper;

    /**
     * Subscription SKUs from the last non-empty load; they are copied into the VIP SKU dialog's
     * adapter when that dialog is first built.
     */
    private List<SkuItem> skuList = new ArrayList<>();

    /**
     * Builds the fragment for an outgoing call, with arguments carrying CallState.CALL, the
     * current chat user's entity id as the account, and the given contact.
     */
    public static VideoCallFragment2 newInstance(String contact) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_CONVER_STATE", CallState.CALL);
        bundle.putString("EXTRA_ACCOUNT", ChatCore.currentUser().getEntityID());
        bundle.putString("EXTRA_CONTACT", contact);
        VideoCallFragment2 videoCallFragment = new VideoCallFragment2();
        videoCallFragment.setArguments(bundle);
        return videoCallFragment;
    }

    @Override
    protected final void initPresenter() {
        super.initPresenter();
        // cacheKey is assigned before refresh() is called, and this fragment is passed as the
        // SkuCacheListener, so the loaded SKUs come back through onSkusLoaded.
        billingHelper = new SkuCache(getActivity(), this);
        billingHelper.cacheKey = "video_chat";
        billingHelper.refresh();
    }

    @Override
    protected final BaseLivePresenter createPresenter() {
        return new MinuteBillingPresenter(getActivity(), this);
    }

    @Override
    protected final void updateGiftGuide() {
        binding.stateIconView4.setOnClickListener(this);
        binding.textView1.setOnClickListener(this);

        refreshBlurSwitch();

        binding.countDownView.setCountDownListener(this);
        binding.giftsView.setOnRechargeClickListener(rechargeListener);

        // This registration is paired with removeChangeListener in onDestroy. It lets onKeyChanged
        // resync the switch when blur_switcher changes.
        AppPreferences.getInstance().addChangeListener(this);
    }

    private void refreshBlurSwitch() {
        boolean blurOn = AppPreferences.getInstance().getBooleanDefault("blur_switcher");
        LiveUtils.setViewSelected(binding.textView1, blurOn);

        // The listener is detached while the state is set from code, so setCheckedImmediately does
        // not trigger onCheckedChanged. That call would store the preference again and redo the
        // blur and preview work. The listener is reattached right after.
        binding.switchBox.setOnCheckedChangeListener(null);
        binding.switchBox.setCheckedImmediately(blurOn);
        binding.switchBox.setOnCheckedChangeListener(this);
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();

        binding.stateIconView2.setOnClickListener(this);

        // When the gifts panel shows or hides, the footer animates; when the recharge panel does,
        // the buttons animate.
        binding.giftsView.setOnVisionChangeListener(videoStateListener);
        binding.rechargeView.setOnVisionChangeListener(audioStateListener);

        binding.giftsView.setOnItemClickListener(propClickListener);
        binding.rechargeView.setOnItemClickListener(coinsSkuClickListener);

        binding.emojisView.setOnUnlockClickListener(materialClickListener);
    }

    @Override
    public final int getTopBarVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final int getBottomBarVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final int getFooterVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Either of these views flips the blur switch, and because this fragment is the
            // switch's listener, onCheckedChanged then stores and applies the new state.
            case R.id.l6:
            case R.id.l7:
                binding.switchBox.setChecked(binding.switchBox.isChecked() ? false : true);
                break;
            case R.id.ln:
                recordMenuClick("menu");
                break;
            case R.id.ev:
                // Asks for confirmation before hanging up: confirm dismisses the dialog and runs
                // InitiativeHangUpRunnable, cancel only dismisses, and a touch outside also closes
                // it.
                Context context = getContext();
                Runnable killRunnable = new VideoCallFragment2$InitiativeHangUpRunnable(this);

                GuideVideoDialogBinding dialogBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(context), R.layout.cu, null, false);
                AlertDialog iHangUpDialog = new AlertDialog.Builder(context, R.style.ev)
                        .setView(dialogBinding.getRoot()).create();

                dialogBinding.confirmButton.setOnClickListener(new DismissThenRunListener(iHangUpDialog, killRunnable));
                dialogBinding.cancelButton.setOnClickListener(new DismissDialogListener(iHangUpDialog));
                iHangUpDialog.setCanceledOnTouchOutside(true);
                iHangUpDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the recharge panel and, only when showView returns true, reports a billing show with
     * the given source and the current gems balance; if showView returns false,
     * recordMenuClick("menu") reports nothing.
     */
    final void recordMenuClick(String paramValue) {
        if (binding.rechargeView.showView()) {
            EventTracker.reportVideoBillingShow(paramValue,
                    AccountManager.getInstance().getGemsBalance());
        }
    }

    @Override
    public final boolean hideActiveWidgets() {
        // No callback is passed; the result is whatever hideWidgets returns for the input, gifts,
        // active, emoji and recharge widgets.
        return LiveUtils.hideWidgets(null, binding.chatInputView, binding.giftsView, getActiveWidget(),
                binding.emojisView, binding.rechargeView);
    }

    private StatusListener videoStateListener = (visible, percent) ->
            ViewAnimUtils.toggleFooter(binding, visible);

    private StatusListener audioStateListener = (visible, percent) -> ViewAnimUtils.toggleButtons(binding, visible);

    /**
     * Starts the payment activity for a coin SKU, passing its title, price, product id, type as
     * text, and this page as the source; giftSkuClickListener builds the same bundle.
     */
    private ItemClickListener<SkuItem> coinsSkuClickListener = skuItem -> {
        Bundle bundle = new Bundle();
        bundle.putString("title", skuItem.getTitle());
        bundle.putString("price", skuItem.getPrice());
        bundle.putString("sku", skuItem.getProductId());
        bundle.putString("type", skuItem.getType().toString());
        bundle.putString("source", PageNames.userLiveFragment);
        SelectPayActivity.start(getActivity(), bundle);
    };

    @Override
    public final void onPropCategoriesLoaded(List<VCProto.PropCategory> categories) {
        binding.giftsView.reload(categories);
    }

    /**
     * Used for the gifts panel's recharge button: it hides the panel, then records a gift_recharge
     * menu click.
     */
    private Callback2<Boolean> rechargeListener = new VideoCallFragment2$RechargeCallback(this);

    /**
     * Built on the first tap that needs it and kept for reuse, so later taps only show it again.
     */
    private AlertDialog skuDialog;

    public ItemClickListener<VCProto.VPBProp> propClickListener = value -> {
        // VIP-only props need a subscription unless the user is already VIP
        boolean isPay = false;
        // VIP is checked only when isStatusSuccess accepts the prop's obtain method. Missing
        // account info or a missing user account counts as non-VIP, which leads to the SKU dialog.
        if (LiveUtils.isStatusSuccess(value.obtainMethod)) {
            VCProto.AccountInfo accountInfo = SessionManager.getInstance().getAccountInfo();
            isPay = accountInfo == null || accountInfo.userAccount == null || !accountInfo.userAccount.isVip;
        }
        if (isPay) {
            //跳转内购
            if (skuDialog == null) {
                FragmentActivity activity = getActivity();
                SkuListDialogBinding dialogBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(activity), R.layout.cw, null, false);
                BaseItemAdapter adapter = new BaseItemAdapter(new ArrayList(skuList));
                adapter.register(SkuItem.class, new SkuPanel.SkuAdapter(this.giftSkuClickListener));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.kh)
                        .setView(dialogBinding.getRoot());
                // Back press does not dismiss the dialog; the close button does, through
                // DismissDialogListener.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialogBinding.skuRecyclerView.setLayoutManager(
                        new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                dialogBinding.skuRecyclerView.setAdapter(adapter);
                dialogBinding.closeButton.setOnClickListener(new DismissDialogListener(dialog));
                dialogBinding.linkText.setPaintFlags(dialogBinding.linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                dialogBinding.linkText.setOnClickListener(new LearnMoreClickListener(activity));
                skuDialog = dialog;
            }
            skuDialog.show();
            EventTracker.reportVideoVipDialogShow(value.id);
            return;
        }
        // The boolean from updateCharms decides both branches. True sends the gift message to the
        // presenter's room, observed by a MessageObserver of the presenter; false asks the
        // presenter's input view for payment with reason gift_recharge.
        boolean payOk = presenter.updateCharms(value.gemsPrice, false);
        if (payOk) {
            ChatManager.getInstance().getMessageSender().sendGiftMessage(presenter.messageRoom, value)
                    .subscribe(presenter.new MessageObserver());
        } else {
            presenter.inputView.onPaymentRequired("gift_recharge");
        }
        // The panel is hidden only after a successful charge. Both outcomes are reported with the
        // peer, the video channel and the prop, under different event names.
        if (payOk) {
            binding.giftsView.hideView();
            EventTracker.reportGiftSentProp("event_send_gift", peerJid, "video", value);
        } else {
            EventTracker.reportGiftSentProp("event_click_gift_insufficient", peerJid, "video", value);
        }
    };

    private ItemClickListener<SkuItem> giftSkuClickListener = skuItem -> {
        Bundle bundle = new Bundle();
        bundle.putString("title", skuItem.getTitle());
        bundle.putString("price", skuItem.getPrice());
        bundle.putString("sku", skuItem.getProductId());
        bundle.putString("type", skuItem.getType().toString());
        bundle.putString("source", PageNames.userLiveFragment);
        SelectPayActivity.start(getActivity(), bundle);
    };

    private ItemClickListener<VCProto.MaterialCategory> materialClickListener = new VideoCallFragment2$MaterialClickListener(this);

    @Override
    public final void onInsufficientCoins(int required) {
        // Nothing happens if the activity is gone. Otherwise chat is disabled on the presenter and
        // a dialog shows the shortfall. Recharge dismisses it and goes through onPaymentRequired
        // with reason video_insufficient_recharge, cancel only dismisses, and touches outside are
        // ignored.
        if (LiveUtils.isActivityAlive(getActivity())) {
            presenter.chatEnabled = false;
            Context context = getActivity();
            Runnable rechargeRunnable = () -> onPaymentRequired("video_insufficient_recharge");
            RechargeDialogBinding dialogBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context), R.layout.cj, null, false);
            dialogBinding.titleText.setText(R.string.iy);
            // required serves as both the plural quantity and the format argument; for example, 30
            // selects the plural form for 30 and fills in 30.
            dialogBinding.messageText.setText(context.getResources().getQuantityString(R.plurals.b, required, required));
            AlertDialog insufficientDialog = new AlertDialog.Builder(context, R.style.ev)
                    .setView(dialogBinding.getRoot()).create();
            dialogBinding.rechargeButton.setOnClickListener(new DismissThenRunListener(insufficientDialog, rechargeRunnable));
            dialogBinding.cancelButton.setOnClickListener(new DismissDialogListener(insufficientDialog));
            insufficientDialog.setCanceledOnTouchOutside(false);
            insufficientDialog.show();
            EventTracker.reportVideoChatCoinsInsufficient(peerJid, "VIDEO_LIVING");
        }
    }

    @Override
    public final void onPaymentRequired(String reason) {
        String pa = reason;
        if (LiveUtils.isActivityAlive(getActivity())) {
            // The callback records the menu click once hideWidgets runs it, and when hideWidgets
            // returns false the click is recorded at once. The recharge panel is left out of the
            // list because recordMenuClick is what shows it.
            if (!LiveUtils.hideWidgets(new Callback2<Boolean>() {
                @Override
                public void onResult(Boolean hidden) {
                    recordMenuClick(pa);
                }
            }, binding.chatInputView, binding.giftsView, getActiveWidget(), binding.emojisView)) {
                recordMenuClick(reason);
            }
        }
    }

    @Override
    public final void onCoinsUpdated(long newAmount) {
        binding.giftsView.updateCoins(newAmount, true);
        binding.rechargeView.updateCoins(newAmount, true);
    }

    @Override
    public final void startCountDown(int expectedLength) {
        // New users get the guide countdown, and expectedLength is ignored. Otherwise minutes are
        // converted to milliseconds, so 3 becomes 180000.
        if (NewUserGuideHelper.shouldShowGuide()) {
            binding.countDownView.startNewUser();
        } else {
            binding.countDownView.start(TimeUnit.MINUTES.toMillis(expectedLength));
        }
    }

    @Override
    public final void onCallHangUp(String direction) {
        // The report is sent before hangUp, with the given direction and the time since the
        // presenter's start time.
        EventTracker.reportVideoHangup(peerJid, direction, LiveUtils.getElapsedMillis(presenter.startTimeMillis));
        hangUp();
    }

    @Override
    public void onCheckedChanged(final CompoundButton button, boolean isChecked) {
        // The new state is stored first because setPreviewVisible, called at the end, reads it
        // back from the preference. Unchecking hands the filter and sticker state back to the
        // presenter's restoreSelections.
        AppPreferences.getInstance().putBoolean2("blur_switcher", isChecked);
        if (isChecked) {
            //清除美颜
            LiveStreamManager.getInstance().setFilterPath("");
            StickerUtils.clearLastSticker();
            LBEToast.makeText(getActivity(), R.string.cn, Toast.LENGTH_SHORT).show();
        } else {
            presenter.restoreSelections();
        }
        refreshBlurSwitch();
        setBlur(isChecked);
        if (LiveUtils.isActivityAlive(getActivity())) {
            //重设大小窗显示和隐藏
            setPreviewVisible(chatVisible);
            setRemoteVisible(chatVisible);
        }
    }

    @Override
    public void onCallBlur(String src, final boolean isBlured) {
    }

    @Override
    public final void setPreviewVisible(boolean big) {
        // With blur on, the local renderer is removed from the chosen container if it is there,
        // and a full-size, center-cropped ImageView shows the current user's avatar loaded
        // blurred. big selects frameLayout1, and otherwise frameLayout2 is used. With blur off,
        // the base class handles the preview.
        if (AppPreferences.getInstance().getBooleanDefault("blur_switcher")) {
            ViewGroup previewContainer = big ? binding.frameLayout1 : binding.frameLayout2;
            LiveStreamManager streamManager = LiveStreamManager.getInstance();
            if (previewContainer != null && streamManager.localRenderer != null && streamManager.localRenderer.getParent() == previewContainer) {
                previewContainer.removeView(streamManager.localRenderer);
            }
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            ImageLoader.loadBlurred(getContext(), LiveUtils.getCurrentUserAvatarUrl(),
                    4, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // A null bitmap falls back to a bundled drawable for display, while
                            // the original resource, which may be null, is still passed as the
                            // third argument.
                            Bitmap source = resource == null ? BitmapFactory.decodeResource(getResources(), R.drawable.r6) : resource;
                            LiveUtils.showImageWithFade(imageView, source, resource);
                        }
                    });
            previewContainer.addView(imageView);
        } else {
            super.setPreviewVisible(big);
        }
    }

    @Override
    public final void onSkusLoaded(Map<Integer, List<SkuItem>> placementMap) {
        // Each placement list is applied only when it is non-empty: coin SKUs reload the recharge
        // panel, and subscription SKUs replace skuList's contents. An empty or missing list leaves
        // the previous data in place.
        List<SkuItem> skuItemList = placementMap.get(Placement.COINS_STORE.value);
        if (skuItemList != null && !skuItemList.isEmpty()) {
            binding.rechargeView.reloadData(skuItemList);
        }

        List<SkuItem> list = placementMap.get(Placement.SUBSCRIBE.value);
        if (list != null && !list.isEmpty()) {
            skuList.clear();
            skuList.addAll(list);
        }
    }

    @Override
    public final void onCallFinished() {
        // Start and end are both stamped with the current time and the type is set to 4 before
        // saving; the cancel report measures time from callStartTime2.
        super.onCallFinished();
        getHistoryInfo().setVideoStartTime(System.currentTimeMillis());
        getHistoryInfo().setVideoEndTime(System.currentTimeMillis());
        getHistoryInfo().setVideoType(4);
        VideoHistoryManager.getInstance().saveHistory(getHistoryInfo());

        EventTracker.reportStarConnectCancel(peerJid, LiveUtils.getElapsedMillis(callStartTime2));
    }

    @Override
    protected final void playVideo(String videoStr) {
        // A connection failure is reported only when the call never connected, with videoStr as
        // the reason. If the activity is alive, rejected shows one toast and marks the call failed
        // as busy, and any other value shows another toast. The base class always runs last.
        if (!connected) {
            EventTracker.reportUserConnectFailed(peerJid, videoStr, LiveUtils.getElapsedMillis(callStartTime2));
        }
        if (LiveUtils.isActivityAlive(getActivity())) {
            if (TextUtils.equals(videoStr, "rejected")) {
                LBEToast.makeText(getActivity(), R.string.gi, Toast.LENGTH_SHORT).show();
                XMPPCallManager.shared().setCallFailForBusy(call);
            } else {
                LBEToast.makeText(getActivity(), R.string.ox, Toast.LENGTH_SHORT).show();
            }
        }
        super.playVideo(videoStr);
    }

    @Override
    protected final void endCall() {
        super.endCall();
        // connected is cleared so that a later endCall takes the other branch. A connected call is
        // saved with type 1 and keeps its start time, and an unconnected one with type 4 and a
        // start time of now; the end time is always now.
        if (connected) {
            connected = false;
            getHistoryInfo().setVideoType(1);
        } else {
            getHistoryInfo().setVideoType(4);
            getHistoryInfo().setVideoStartTime(System.currentTimeMillis());
        }
        getHistoryInfo().setVideoEndTime(System.currentTimeMillis());
        VideoHistoryManager.getInstance().saveHistory(getHistoryInfo());

    }

    @Override
    protected final void stopVideo() {
        if (AppPreferences.getInstance().getBooleanDefault("blur_switcher")) {
            setBlur(true);
        }
        super.stopVideo();
        if (SessionManager.getInstance().getAccountInfo().userAccount.isVip &&
                SessionManager.getInstance().getMainInfo().vipCategorie != null) {
            ImageView imageView = binding.vipBadge;
            String url = SessionManager.getInstance().getMainInfo().vipCategorie;
        }
    }

    @Override
    public final void onCallReady() {
        super.onCallReady();
        // Sets the base from which onCallFailed and onPeerBusy compute the callTimeoutTask delay.
        callStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Set to true by onCallFailed and to false by onPeerBusy. Whichever ran last before
     * callTimeoutTask fires decides the toast and whether the call is marked offline or busy.
     */
    private boolean callFailOffline = false;

    /**
     * Shows the failure toast, marks the call as failed, ends the session and the call, then
     * finishes the activity. The activity check is repeated after endCall and before finish().
     */
    private Runnable callTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (LiveUtils.isActivityAlive(getActivity())) {
                LBEToast.makeText(getActivity(), callFailOffline ? R.string.gj : R.string.gi,
                        Toast.LENGTH_SHORT).show();
                if (callFailOffline) {
                    XMPPCallManager.shared().setCallFailForOffline(call);
                } else {
                    XMPPCallManager.shared().setCallFailForBusy(call);
                }
                endCallSession();
                endCall();
                if (LiveUtils.isActivityAlive(getActivity())) {
                    getActivity().finish();
                }
            }
        }
    };


    @Override
    protected final void onCallFailed() {
        if (LiveUtils.isActivityAlive(getActivity())) {
            callFailOffline = true;
            // The delay comes from getRemainingCountdown applied to callStartTime, which
            // onCallReady sets; the same task, with the busy outcome, is posted by onPeerBusy.
            LiveUtils.postDelayed2(callTimeoutTask, LiveUtils.getRemainingCountdown(callStartTime, 2));
        }
    }

    @Override
    protected final void onPeerBusy() {
        if (LiveUtils.isActivityAlive(getActivity())) {
            callFailOffline = false;
            LiveUtils.postDelayed2(callTimeoutTask, LiveUtils.getRemainingCountdown(callStartTime, 2));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending callTimeoutTask so that it cannot run after the fragment is destroyed.
        LiveUtils.getMainHandler().removeCallbacks(callTimeoutTask);
        AppPreferences.getInstance().removeChangeListener(this);
    }

    @Override
    public final void onKeyChanged(AppPreferences.PreferenceKey<?> key) {
        if (key != null && key.matches("blur_switcher")) {
            refreshBlurSwitch();
        }
    }

    @Override
    public final void onCountDownFinish() {
        // When the countdown ends, the call hangs up without the hang-up report that onCallHangUp
        // sends.
        hangUp();
    }

    @Override
    public final void onCategorySelected(int position) {
    }

    @Override
    public final void onPageChanged(int position) {
    }

    @Override
    public final void onDownloadProgress(String url) {
    }

    @Override
    public final void onDownloadFailed(String url) {
    }
}
