/*
 * Receives the result of an avatar file upload. On success it reports the edit event, hides
 * loading, puts the uploaded URL into the profile and shows the image at once, then saves the URL
 * to the account through updateProfileField with field 0. On failure it reports a failed event,
 * hides loading and shows a short toast.
 */
package com.live.videochat.module.mine.edit;

import android.widget.Toast;

import co.weldania.core.types.UploadResult;

import com.live.videochat.databinding.FragmentUserEditBinding;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;

final class AvatarUploadCallback implements ApiCallback {
    final EditProfileFragment fragment;

    AvatarUploadCallback(EditProfileFragment fragment){
        this.fragment = fragment;
    }

    public final void onSuccess(Object object){
        UploadResult uploadResult = (UploadResult)object;
        EventTracker.reportResultEvent("event_edit_profile", true);
        this.fragment.hideLoading();
        String imageUrl = uploadResult.url;
        this.fragment.profile.setAvatarUrl(imageUrl);
        ImageLoader.loadImage(((FragmentUserEditBinding)this.fragment.binding).avatarView, imageUrl);
        // updateProfileField shows loading again and changes the user, so the displayed avatar is
        // ahead of the server until that request succeeds.
        this.fragment.updateProfileField(imageUrl, 0);
    }

    public final void onFail(String str){
        EventTracker.reportResultEvent("event_edit_profile", false);
        this.fragment.hideLoading();
        Toast.makeText(this.fragment.getActivity(), R.string.oh, Toast.LENGTH_SHORT).show();
    }
}
