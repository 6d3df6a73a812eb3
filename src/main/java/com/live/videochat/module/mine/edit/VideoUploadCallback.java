/*
 * Final callback of the video upload chain started in ProfileEditFragment.handleResultIntent,
 * called only after the video upload, thumbnail upload and save have all finished. On success it
 * adds pendingVideo to the video album and reports the album's full data list. On failure it hides
 * the loader and shows a toast, and the album is left unchanged.
 */
package com.live.videochat.module.mine.edit;

import android.widget.Toast;

import com.google.gson.Gson;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiCallback;
import com.meet.videochat.R;

import java.util.List;

final class VideoUploadCallback implements ApiCallback {
    final ProfileEditFragment fragment;

    VideoUploadCallback(ProfileEditFragment screen) {
        this.fragment = screen;
    }

    @Override
    public final void onSuccess(Object data) {
        this.fragment.setResultOk();
        this.fragment.hideLoading();
        this.fragment.binding.albumVideoView.addBitmap(this.fragment.pendingVideo.thumbUrl, this.fragment.pendingVideo);
        // Replaces the R.color.af title colour that refreshCountry puts on an empty album.
        this.fragment.binding.albumVideoView.setTitleColor(R.color.e9);
        List dataList = this.fragment.binding.albumVideoView.getDataList();
        EventTracker.reportDataEvent("event_edit_video_save", new Gson().toJson(dataList));
    }

    @Override
    public final void onFail(String error) {
        this.fragment.hideLoading();
        Toast.makeText(this.fragment.getActivity(), R.string.oh, Toast.LENGTH_SHORT).show();
    }
}
