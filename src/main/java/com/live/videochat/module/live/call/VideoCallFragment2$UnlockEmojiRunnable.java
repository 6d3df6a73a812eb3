/*
 * Run by the unlock button of the insufficient-charms dialog. It asks the owning fragment for
 * payment with reason unlock_emoji.
 */
package com.live.videochat.module.live.call;

final class VideoCallFragment2$UnlockEmojiRunnable implements Runnable {
    final VideoCallFragment2$MaterialClickListener owner;

    VideoCallFragment2$UnlockEmojiRunnable(VideoCallFragment2$MaterialClickListener owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.fragment.onPaymentRequired("unlock_emoji");
    }
}
