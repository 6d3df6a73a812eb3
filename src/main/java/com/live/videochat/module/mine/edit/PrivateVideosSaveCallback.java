/*
 * Last step after removing a video or changing the video cover. On success it reports the full
 * list held by VideoSaveCallback and hides the loader. On failure it only hides the loader.
 */
package com.live.videochat.module.mine.edit;

import com.google.gson.Gson;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiCallback;

final class PrivateVideosSaveCallback implements ApiCallback {
    final VideoSaveCallback parent;

    PrivateVideosSaveCallback(VideoSaveCallback videoSaveCallback) {
        this.parent = videoSaveCallback;
    }

    @Override
    public final void onSuccess(Object data) {
        EventTracker.reportDataEvent("event_edit_video_save", new Gson().toJson(this.parent.videos));
        this.parent.fragment.hideLoading();
    }

    @Override
    public final void onFail(String s) {
        this.parent.fragment.hideLoading();
    }
}
