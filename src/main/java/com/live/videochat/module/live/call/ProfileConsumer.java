/*
 * Receives the result of ProfileLoader and stores it on the fragment even when it is null. It
 * refreshes the name and avatar views only for a non-null profile.
 */
package com.live.videochat.module.live.call;

import com.live.videochat.model.UserProfile;

final class ProfileConsumer implements io.reactivex.functions.Consumer {
    final BaseCallFragment fragment;

    ProfileConsumer(BaseCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        UserProfile userProfile = (UserProfile) obj;
        this.fragment.profile = userProfile;
        if (userProfile != null) {
            this.fragment.updateProfileViews();
        }
    }
}
