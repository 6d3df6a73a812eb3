/*
 * Each time the radio group's checked item changes, calls the fragment's refreshGender, which
 * sends the group's current state to the server.
 */
package com.live.videochat.module.mine.edit;

import android.widget.RadioGroup;

final class PrivacyCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ProfileEditFragment fragment;

    PrivacyCheckListener(ProfileEditFragment screen) {
        this.fragment = screen;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        this.fragment.refreshGender();
    }
}
