package com.live.videochat.module.mine.edit;

import android.widget.Toast;

import com.google.gson.Gson;
import com.live.videochat.databinding.FragmentUserEditBinding;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiCallback;
import com.meet.videochat.R;

import java.util.List;

/**
 * Album save result, for two jobs. From ProfileEditFragment (an item removed or made the cover):
 * the saved list is reported only on success, and the loader is hidden in both cases. From
 * EditProfileFragment (a photo uploaded, items filled by AlbumUploadMapper): on success the list is
 * reported and the new photo shown; on failure a toast says so.
 */
final class AlbumSaveCallback implements ApiCallback {
    final EditProfileFragment fragment;
    final List albums;
    /**
     * true for the upload job, whose photo joins the album view once saved.
     */
    private final boolean uploaded;

    AlbumSaveCallback(ProfileEditFragment screen, List list) {
        this.fragment = screen;
        this.albums = list;
        this.uploaded = false;
    }

    AlbumSaveCallback(EditProfileFragment fragment, List list){
        this.fragment = fragment;
        this.albums = list;
        this.uploaded = true;
    }

    @Override
    public final void onSuccess(Object data) {
        if (!uploaded) {
            this.fragment.setResultOk();
        }
        // Reports the whole album list as sent, existing entries plus any new URL.
        EventTracker.reportDataEvent("event_edit_album_save", new Gson().toJson(this.albums));
        this.fragment.hideLoading();
        if (uploaded) {
            ((FragmentUserEditBinding)this.fragment.binding).albumView.addBitmap(this.fragment.albumUrl, this.fragment.albumUrl);
            ((FragmentUserEditBinding)this.fragment.binding).albumView.setTitleColor(R.color.e9);
        }
    }

    @Override
    public final void onFail(String s) {
        this.fragment.hideLoading();
        if (uploaded) {
            Toast.makeText(this.fragment.getActivity(), R.string.oh, Toast.LENGTH_SHORT).show();
        }
    }
}
