/*
 * Handles the gifts panel's recharge click: it hides the gifts panel, and GiftRechargeCallback
 * then records a gift_recharge menu click, which may show the recharge panel.
 */
package com.live.videochat.module.live.call;

import com.live.videochat.utility.Callback2;

final class VideoCallFragment2$RechargeCallback implements Callback2<Boolean> {
    final VideoCallFragment2 fragment;

    VideoCallFragment2$RechargeCallback(VideoCallFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Boolean res) {
        fragment.binding.giftsView.hideView(new VideoCallFragment2$GiftRechargeCallback(this));
    }
}
