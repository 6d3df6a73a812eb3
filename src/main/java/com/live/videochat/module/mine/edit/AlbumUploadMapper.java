package com.live.videochat.module.mine.edit;

import co.weldania.core.types.n;

import com.live.videochat.databinding.FragmentUserEditBinding;
import com.live.videochat.module.api.ApiHelper;

import io.a.d.g;

import java.util.List;

/**
 * Runs after an album photo upload.
 */
final class AlbumUploadMapper implements g {
    final EditProfileFragment fragment;
    final List items;

    AlbumUploadMapper(EditProfileFragment fragment, List list){
        this.fragment = fragment;
        this.items = list;
    }

    public final Object apply(Object object) throws Exception{
        this.fragment.albumUrl = ((n)object).c;
        new StringBuilder("url: ").append(this.fragment.albumUrl);
        // items starts empty. It gets the current album entries first, with the new URL appended
        // last.
        this.items.addAll(((FragmentUserEditBinding)this.fragment.binding).albumView.getDataList());
        this.items.add(this.fragment.albumUrl);
        // user and AlbumSaveCallback share this same list instance.
        this.fragment.user.setAlbums(this.items);
        // Returns the user update so it follows the upload.
        return ApiHelper.updateUser();
    }
}
