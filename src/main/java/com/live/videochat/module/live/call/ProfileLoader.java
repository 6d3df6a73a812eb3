/*
 * Loads the stored user for the fragment's contactJid and converts it to a UserProfile, returning
 * null when no user is found. The mapped input value is ignored.
 */
package com.live.videochat.module.live.call;

import co.weldania.core.dao.User;
import co.weldania.core.ChatCore;

import com.live.videochat.model.UserProfile;

final class ProfileLoader implements io.reactivex.functions.Function {
    final BaseCallFragment fragment;

    ProfileLoader(BaseCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        User contact = ChatCore.getCore().loadUserFromJid(this.fragment.contactJid);
        return contact != null ? UserProfile.convert(contact) : null;
    }
}
