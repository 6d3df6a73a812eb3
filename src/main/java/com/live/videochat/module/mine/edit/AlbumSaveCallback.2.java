package com.live.videochat.module.mine.edit;

import android.widget.Toast;

import com.google.gson.Gson;
import com.live.videochat.databinding.FragmentUserEditBinding;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiCallback;
import com.meet.videochat.R;

import java.util.List;

/**
 * Completes an album photo save. items was filled by AlbumUploadMapper before this runs.
 */
final class AlbumSaveCallback implements ApiCallback {
    final EditProfileFragment fragment;
    final List items;

    AlbumSaveCallback(EditProfileFragment fragment, List list){
        this.fragment = fragment;
        this.items = list;
    }

    public final void onSuccess(Object object){
        // Reports the whole album list as sent, existing entries plus the new URL.
        EventTracker.reportDataEvent("event_edit_album_save", new Gson().toJson(this.items));
        this.fragment.hideLoading();
        ((FragmentUserEditBinding)this.fragment.binding).albumView.addBitmap(this.fragment.albumUrl, this.fragment.albumUrl);
        ((FragmentUserEditBinding)this.fragment.binding).albumView.setTitleColor(R.color.e9);
    }

    public final void onFail(String str){
        this.fragment.hideLoading();
        Toast.makeText(this.fragment.getActivity(), R.string.oh, Toast.LENGTH_SHORT).show();
    }
}
