package com.live.videochat.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Who may find the profile, by index: 0 everyone, 1 everyone but the listed cities, 2 no one in
 * the profile's country. Under choice 1 a row shows the cities and opens their picker.
 */
public class ProfileRadioGroup extends RadioGroup {

    private final RadioButton[] buttons = new RadioButton[3];
    private final TextView citiesText;
    private List<String> cities = new ArrayList<>();

    public ProfileRadioGroup(Context context) {
        this(context, null);
    }

    public ProfileRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int[] labels = {R.string.privacy_everyone, R.string.privacy_hide_cities, R.string.privacy_hide_country};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new RadioButton(context);
            buttons[i].setId(View.generateViewId());
            buttons[i].setText(labels[i]);
            addView(buttons[i]);
        }
        citiesText = new TextView(context);
        // under choice 1
        addView(citiesText, 2);
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showCities();
            }
        });
        showCities();
    }

    /**
     * Checks the choice at index; a negative index clears the choice.
     */
    @Override
    public void check(int index) {
        super.check(index < 0 ? -1 : buttons[index].getId());
    }

    /**
     * -1 while nothing is checked.
     */
    public int getCheckIndex() {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].getId() == getCheckedRadioButtonId()) {
                return i;
            }
        }
        return -1;
    }

    public List<String> getCities() {
        return cities;
    }

    /**
     * null clears the list.
     */
    public void setCities(List<String> cities) {
        this.cities = cities == null ? new ArrayList<String>() : cities;
        showCities();
    }

    /**
     * citiesListener gets taps on the cities row; checkListener every change of choice after
     * this call.
     */
    public void init(OnClickListener citiesListener, final OnCheckedChangeListener checkListener) {
        citiesText.setOnClickListener(citiesListener);
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showCities();
                checkListener.onCheckedChanged(group, checkedId);
            }
        });
    }

    private void showCities() {
        citiesText.setVisibility(getCheckIndex() == 1 ? VISIBLE : GONE);
        citiesText.setText(cities.isEmpty() ? getResources().getString(R.string.privacy_choose_cities)
                : TextUtils.join(", ", cities));
    }
}
