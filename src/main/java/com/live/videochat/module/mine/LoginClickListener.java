/*
 * Click handler for the login prompt's confirm button. It starts login from the profile fragment's
 * activity, reached through its ProfileActionClickListener, with the details source tag.
 */
package com.live.videochat.module.mine;

import android.view.View;

import com.live.videochat.module.login.LoginActivity;

final class LoginClickListener implements View.OnClickListener {
    final ProfileActionClickListener callback;

    LoginClickListener(ProfileActionClickListener profileActionClickListener) {
        callback = profileActionClickListener;
    }

    @Override
    public final void onClick(View v) {
        LoginActivity.startFromVisitor(callback.fragment.getActivity(), true, "details");
    }
}
