/*
 * Holds chosen city names as text chips in a wrapping flex layout, adding each new chip at the
 * end. The chips are the only store. getCities rebuilds the list by reading each child's text, and
 * addCity checks that list to skip a name already present. A tapped chip removes itself, so its
 * city drops out of getCities at once.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen cities as wrapping chips, in the order chosen. A city is held once; tapping its chip
 * takes it out again.
 */
public class CityGroupView extends FlexboxLayout {

    public CityGroupView(Context context) {
        this(context, null);
    }

    public CityGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCity(String city) {
        // The duplicate check uses exact string equality, so names differing only in case are both
        // kept.
        if (getCities().contains(city)) {
            return;
        }
        TextView chip = new TextView(getContext());
        chip.setText(city);
        chip.setBackgroundResource(R.drawable.city_chip);
        int padding = getResources().getDimensionPixelSize(R.dimen.city_chip_padding);
        // Horizontal padding is twice the vertical padding, and the same base value is used as the
        // chip's outer margin.
        chip.setPadding(padding * 2, padding, padding * 2, padding);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(v);
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding, padding, padding, padding);
        addView(chip, lp);
    }

    public List<String> getCities() {
        List<String> cities = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Casts every child to TextView, which holds while addCity is the only thing adding
            // children.
            cities.add(((TextView) getChildAt(i)).getText().toString());
        }
        return cities;
    }
}
