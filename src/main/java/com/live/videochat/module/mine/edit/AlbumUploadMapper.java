/*
 * Turns a finished album photo upload into the user update step. It stores the uploaded URL on the
 * fragment and rebuilds the user's album list as the current album entries followed by that URL.
 * It then returns ApiHelper.updateUser() for flatMapCompletable to run.
 */
package com.live.videochat.module.mine.edit;

import co.weldania.core.types.UploadResult;

import com.live.videochat.databinding.FragmentUserEditBinding;
import com.live.videochat.module.api.ApiHelper;

import io.reactivex.functions.Function;

import java.util.List;

final class AlbumUploadMapper implements Function {
    final EditProfileFragment fragment;
    final List items;

    AlbumUploadMapper(EditProfileFragment fragment, List list){
        this.fragment = fragment;
        this.items = list;
    }

    public final Object apply(Object object) throws Exception{
        this.fragment.albumUrl = ((UploadResult)object).url;
        new StringBuilder("url: ").append(this.fragment.albumUrl);
        // The fragment passes a new empty list, which it also gives to AlbumSaveCallback, so the
        // new URL always ends up last.
        this.items.addAll(((FragmentUserEditBinding)this.fragment.binding).albumView.getDataList());
        this.items.add(this.fragment.albumUrl);
        this.fragment.user.setAlbums(this.items);
        return ApiHelper.updateUser();
    }
}
