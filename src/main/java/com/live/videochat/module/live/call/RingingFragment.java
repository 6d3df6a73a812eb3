/*
 * Shows the ringing screen for a contact while the phone vibrates. onStart begins a repeating
 * vibration, and stopVibration ends it on decline, on the call button and in onStop.
 * onActivityCreated asks the account service about the contact, shows a VIP badge and flags
 * LiveActivity when the first account is VIP, and fills in the gems balance. The call button runs
 * an animation from the buttons to the connecting view, tells the listener to show, and releases
 * the media player. The vibrator field is shared between onStart and stopVibration and is nulled
 * after cancelling, so the next onStart fetches it again.
 */
package com.live.videochat.module.live.call;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.live.videochat.App;
import com.live.videochat.constants.StoragePaths;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.live.LiveActivity;
import com.live.videochat.support.rx.ErrorConsumer;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.MediaPlayerManager;
import com.live.videochat.utility.ViewAnimUtils;
import com.meet.videochat.R;

import io.reactivex.functions.Consumer;

public class RingingFragment extends BaseCallFragment {

    /**
     * Fetched lazily in onStart and set back to null by stopVibration.
     */
    private Vibrator vibrator;

    /**
     * No arguments are set here, so onActivityCreated reports "star_video" unless a caller sets
     * arguments separately.
     */
    public static RingingFragment newInstance() {
        return new RingingFragment();
    }

    @Override
    protected final int getTitleRes() {
        return R.string.bx;
    }

    @Override
    protected final int getCallButtonVisibility() {
        return View.INVISIBLE;
    }

    @Override
    protected final int getIconRes() {
        return R.drawable.r4;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // l_ hides through the listener and stops vibrating. l8 animates to the connecting view,
        // shows through the listener, stops vibrating and releases the media player.
        switch (v.getId()) {
            // Declines the call.
            case R.id.l_:
                if (listener != null) {
                    listener.onHide();
                }
                stopVibration();
                break;
            case R.id.l8:
                // Disabled so repeated taps cannot start the animation again; onAnimationEnd
                // re-enables it.
                binding.callButton.setEnabled(false);
                ObjectAnimator statusBarHide = ViewAnimUtils.fadeAnimator(binding.infoLayout, 300, new AccelerateDecelerateInterpolator(), null, 1, 0);
                ObjectAnimator controlsHide = ViewAnimUtils.fadeAnimator(binding.closeButton, 300, new AccelerateDecelerateInterpolator(), null, 1, 0);
                // callButton is both scaled and faded to zero over 300 ms. Meanwhile
                // connectingView fades and scales from zero to full over 500 ms, so the whole set
                // ends after 500 ms.
                ObjectAnimator endCallScaleDown = ViewAnimUtils.scaleAnimator(binding.callButton, 300, new AccelerateDecelerateInterpolator(), null, 1, 0);
                ObjectAnimator camSwitchHide = ViewAnimUtils.fadeAnimator(binding.callButton, 300, new AccelerateDecelerateInterpolator(), null, 1, 0);
                ObjectAnimator endCallShow = ViewAnimUtils.fadeAnimator(binding.connectingView, 500, new AccelerateDecelerateInterpolator(), null, 0, 1);
                ObjectAnimator endCallScaleUp = ViewAnimUtils.scaleAnimator(binding.connectingView, 500, new AccelerateDecelerateInterpolator(), null, 0, 1);
                AnimatorSet set = ViewAnimUtils.playTogether(statusBarHide, controlsHide, camSwitchHide, endCallScaleDown, endCallShow, endCallScaleUp);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // connectingView is made visible at the start so its fade-in can be seen.
                        binding.connectingView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Alpha 0 alone still leaves Android views clickable, so the buttons are
                        // also made INVISIBLE once hidden.
                        binding.callButton.setVisibility(View.INVISIBLE);
                        binding.closeButton.setVisibility(View.INVISIBLE);
                        binding.callButton.setEnabled(true);
                    }
                });
                set.start();
                // The listener call, vibration stop and player release happen right away, without
                // waiting for the animation to finish.
                if (listener != null) {
                    listener.onShow();
                }
                stopVibration();
                MediaPlayerManager.getInstance().release2();
        }
    }

    @Override
    public final String getAvatarUrl() {
        // Returns null until a profile is loaded.
        return profile == null ? null : profile.getAvatarUrl();
    }

    @Override
    protected final void setupViews() {
        binding.closeButton.setOnClickListener(this);
        // Shown empty at first; the account response below fills in the balance.
        binding.gemsBalanceText.setVisibility(View.VISIBLE);
        binding.talentLabel.setVisibility(View.INVISIBLE);
        binding.talentText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks the account service about the single contactJid, with StoragePaths.sizeMedium as
        // the action; request errors go to ErrorConsumer.
        RxUtils.subscribe(ApiProvider.requestAccountService(RequestParams.create()
                        .put("targetJid", new String[]{contactJid})
                        .put("action", StoragePaths.sizeMedium)),
                new Consumer<VCProto.AccountServiceResponse>() {
                    @Override
                    public final void accept(VCProto.AccountServiceResponse response) throws Exception {
                        // VIP needs status 1 and a non-null first account whose userAccount has
                        // isVip set; each null check short-circuits, so a missing piece means not
                        // VIP.
                        boolean isVip = response != null && response.status == 1 &&
                                response.accountInfo != null && response.accountInfo.length > 0 &&
                                response.accountInfo[0] != null && response.accountInfo[0].userAccount != null &&
                                response.accountInfo[0].userAccount.isVip;
                        if (isVip) {
                            ViewAnimUtils.fadeViewVisibility(binding.vipBadge, true);
                            // Sets the isCallConnected flag that IncomingCallFragment.stopVideo
                            // reads from LiveActivity.
                            if (getActivity() instanceof LiveActivity) {
                                ((LiveActivity) getActivity()).isCallConnected = true;
                            }
                        }
                        if (response != null && response.status == 1) {
                            // Writes the balance of each account whose jid equals contactJid, so
                            // if several match, the last one wins; if none match, the text stays
                            // unchanged.
                            for (VCProto.AccountInfo accountInfo : response.accountInfo) {
                                if (TextUtils.equals(contactJid, accountInfo.jid)) {
                                    long gemsBalance = accountInfo.userAccount.gemsBalance;
                                    binding.gemsBalanceText.setText(String.valueOf(gemsBalance));
                                }
                            }
                        }
                    }
                }, new ErrorConsumer());
        // Reports the page with the argument source, or "star_video" when there are no arguments.
        EventTracker.reportStarConnectPage(contactJid, getArguments() == null ? "star_video" : getArguments().getString("source"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetched after stopVibration has nulled the field, for example on a second onStart.
        if (vibrator == null) {
            vibrator = (Vibrator) App.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        }
        // With Android's vibrate(long[], int), the pattern means 1000 ms off, then 1000 ms on,
        // repeating from index 0 until cancel().
        if (vibrator != null && vibrator.hasVibrator()) {
            // repeat the pattern until cancelled
            vibrator.vibrate(new long[]{1000, 1000}, 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops vibrating whenever the fragment stops, even if neither button was pressed.
        stopVibration();
    }

    private void stopVibration() {
        // Nulling the field makes later calls, such as onStop after a decline, do nothing.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
