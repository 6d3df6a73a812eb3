package com.live.videochat.module.live.call;

import com.live.videochat.utility.Callback2;

/**
 * Runs after the gift panel is hidden and opens the coin store with reason "gift_recharge".
 */
final class VideoCallFragment2$GiftRechargeCallback implements Callback2<Void> {
    final VideoCallFragment2$RechargeCallback owner;

    VideoCallFragment2$GiftRechargeCallback(VideoCallFragment2$RechargeCallback owner) {
        this.owner = owner;
    }

    public final void onResult(Void res) {
        this.owner.fragment.recordMenuClick("gift_recharge");
    }
}
