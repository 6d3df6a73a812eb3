/*
 * Passed by RechargeCallback to the gifts panel's hideView; it ignores the Boolean and records a
 * gift_recharge menu click on the owning fragment.
 */
package com.live.videochat.module.live.call;

import com.live.videochat.utility.Callback2;

final class VideoCallFragment2$GiftRechargeCallback implements Callback2<Boolean> {
    final VideoCallFragment2$RechargeCallback owner;

    VideoCallFragment2$GiftRechargeCallback(VideoCallFragment2$RechargeCallback owner) {
        this.owner = owner;
    }

    public final void onResult(Boolean res) {
        this.owner.fragment.recordMenuClick("gift_recharge");
    }
}
