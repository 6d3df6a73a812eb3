/*
 * Second step after removing a video or changing the video cover, run once updateUser has saved
 * the first item as the profile video. It saves the remaining items as private videos, and
 * PrivateVideosSaveCallback hides the loader afterwards. If updateUser fails, the private videos
 * are not saved and only the loader is hidden.
 */
package com.live.videochat.module.mine.edit;

import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiHelper;

import java.util.ArrayList;
import java.util.List;

final class VideoSaveCallback implements ApiCallback {
    final ProfileEditFragment fragment;
    final List videos;

    VideoSaveCallback(ProfileEditFragment screen, List list) {
        this.fragment = screen;
        this.videos = list;
    }

    @Override
    public final void onSuccess(Object data) {
        this.fragment.setResultOk();
        // The first video is the profile video, the rest are saved as private videos
        List remains = this.videos.size() > 1 ? this.videos.subList(1, this.videos.size()) : new ArrayList();
        ApiHelper.updatePrivateVideos(this.fragment.bindUntilDestroy(), remains, new PrivateVideosSaveCallback(this));
    }

    @Override
    public final void onFail(String s) {
        this.fragment.hideLoading();
    }
}
