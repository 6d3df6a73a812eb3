/*
 * Completion action passed with the success and error consumers to the material unlock
 * subscription; its run body is empty.
 */
package com.live.videochat.module.live.call;

import io.reactivex.functions.Action;

final class VideoCallFragment2$UnlockDoneAction implements Action {
    final VideoCallFragment2$MaterialClickListener owner;

    VideoCallFragment2$UnlockDoneAction(VideoCallFragment2$MaterialClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {
    }
}
