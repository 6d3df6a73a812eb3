/*
 * Click callbacks for a profile editor, one per editable field from avatar through welcome; each
 * receives the tapped view.
 */
package com.live.videochat.module.mine.listener;

import android.view.View;

public interface OnEditProfileClickListener {
    void onEditAvatarClick(View view);

    void onEditNameClick(View view);

    void onEditGenderClick(View view);

    void onEditBirthdayClick(View view);

    void onEditCityClick(View view);

    void onEditAboutClick(View view);

    void onEditTalentClick(View view);

    void onEditWelcomeClick(View view);
}
