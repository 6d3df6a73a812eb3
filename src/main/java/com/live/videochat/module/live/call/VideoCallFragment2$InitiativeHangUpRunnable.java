/*
 * Run by the confirm button of the hang-up dialog: it reports a hang-up with direction initiative
 * and the time elapsed since the presenter's start time, then hangs up.
 */
package com.live.videochat.module.live.call;

import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.live.LiveUtils;

final class VideoCallFragment2$InitiativeHangUpRunnable implements Runnable {
    final VideoCallFragment2 fragment;

    VideoCallFragment2$InitiativeHangUpRunnable(VideoCallFragment2 fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        EventTracker.reportVideoHangup(fragment.peerJid, "initiative",
                LiveUtils.getElapsedMillis(fragment.presenter.startTimeMillis));
        fragment.hangUp();
    }
}
