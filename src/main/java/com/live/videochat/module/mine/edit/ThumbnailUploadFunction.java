/*
 * Third step of the video upload chain. It takes the thumbnail's upload result, stores its URL in
 * pendingVideo, and returns the Completable that saves the video. If the video album is empty, the
 * new video becomes the profile video via updateUser; otherwise it is added to the private videos,
 * which are every album item except the first.
 */
package com.live.videochat.module.mine.edit;

import co.weldania.core.types.UploadResult;

import com.live.videochat.module.api.ApiHelper;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

final class ThumbnailUploadFunction implements Function {
    final ProfileEditFragment fragment;

    ThumbnailUploadFunction(ProfileEditFragment screen) {
        this.fragment = screen;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        UploadResult result = (UploadResult) obj;
        this.fragment.pendingVideo.thumbUrl = result.url;
        new StringBuilder("upload thumb: ").append(result.url);
        io.reactivex.Completable updater;
        List videos;
        if (this.fragment.binding.albumVideoView.isEmpty()) {
            this.fragment.user.setVideo(this.fragment.pendingVideo);
            updater = ApiHelper.updateUser();
            return updater;
        } else {
            videos = this.fragment.binding.albumVideoView.getDataList();
            // E.g. album [P, Q] sends [Q, new], and album [P] sends [new], so P stays the profile
            // video and is never sent as private.
            if (videos.size() > 1) {
                videos = videos.subList(1, videos.size());
            } else {
                videos = new ArrayList();
            }
            videos.add(this.fragment.pendingVideo);
            updater = ApiHelper.updatePrivateVideos(videos);
            return updater;
        }
    }
}
