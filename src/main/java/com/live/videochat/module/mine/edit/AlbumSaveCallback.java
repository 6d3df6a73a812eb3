package com.live.videochat.module.mine.edit;

import com.google.gson.Gson;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiCallback;

import java.util.List;

/**
 * Album save result. The saved list is reported only on success, and the loader is hidden in both
 * cases.
 */
final class AlbumSaveCallback implements ApiCallback {
    final ProfileEditFragment fragment;
    final List albums;

    AlbumSaveCallback(ProfileEditFragment screen, List list) {
        this.fragment = screen;
        this.albums = list;
    }

    @Override
    public final void onSuccess(Object data) {
        this.fragment.setResultOk();
        EventTracker.reportDataEvent("event_edit_album_save", new Gson().toJson(this.albums));
        this.fragment.hideLoading();
    }

    @Override
    public final void onFail(String s) {
        this.fragment.hideLoading();
    }
}
