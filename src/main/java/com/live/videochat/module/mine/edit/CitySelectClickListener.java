/*
 * Opens the city picker from the fragment's radio group. It passes the cities already chosen
 * there, request code 6, and a key made of the profile's country code, an underscore and the
 * fragment's countryName, e.g. "X_Name".
 */
package com.live.videochat.module.mine.edit;

import android.view.View;

import java.util.List;

final class CitySelectClickListener implements View.OnClickListener {
    final ProfileEditFragment fragment;

    CitySelectClickListener(ProfileEditFragment screen) {
        this.fragment = screen;
    }

    @Override
    public final void onClick(View view) {
        List<String> cities = this.fragment.binding.genderRadioGroup.getCities();
        SelectCitiesActivity.start(this.fragment.getActivity(), 6,
                this.fragment.profile.getCountryCode() + "_" + this.fragment.countryName, cities);
    }
}
