/*
 * Passes a loaded UserProfile to the view's onUserProfileLoaded and drops null values silently.
 */
package com.live.videochat.module.live.present;

import com.live.videochat.model.UserProfile;

import io.reactivex.functions.Consumer;

public final class ProfileConsumer implements Consumer {
    final AnchorVideoPresenter presenter;

    @Override
    public final void accept(Object obj) throws Exception {
        UserProfile userProfile = (UserProfile) obj;
        if (userProfile != null) {
            presenter.view.onUserProfileLoaded(userProfile);
        }
    }

    public ProfileConsumer(AnchorVideoPresenter anchorVideoPresenter) {
        this.presenter = anchorVideoPresenter;
    }
}
