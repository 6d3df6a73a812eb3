/*
 * Picks a country from the region lines and returns the whole line under "country". The current
 * country, if passed, is shown in a header that is otherwise hidden. The country list is derived
 * from RegionData.regionLines on first use and cached in RegionData.countries for later openings;
 * the search box narrows it by name prefix, and tapping a row returns that line unless it contains
 * the current country string.
 */
package com.live.videochat.module.mine.edit;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivitySelectCountryBinding;
import com.live.videochat.ui.widgets.onerecycler.OneViewHolder;
import com.live.videochat.ui.widgets.onerecycler.ViewHolderFactory;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryActivity extends VideoChatActivity<ActivitySelectCountryBinding> {
    List<String> countries;
    /**
     * Country passed in by the caller; tapping a row whose line contains it does nothing, so the
     * screen stays open.
     */
    String selectedCountry;

    public static void start(Activity activity, int requestCode, String country) {
        Intent intent = new Intent(activity, SelectCountryActivity.class);
        intent.putExtra("country", country);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.am;
    }

    @Override
    protected final void initViews() {
        this.selectedCountry = getIntent().getStringExtra("country");

        if (TextUtils.isEmpty(this.selectedCountry)) {
            binding.layoutHeader.setVisibility(View.GONE);
        } else {
            binding.currentCountryText.setText(this.selectedCountry);
        }

        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                binding.searchEditText.setDrawable();
                String key = s.toString().trim();
                filterCountries(key);
            }
        });
        binding.recyclerView.init(new ViewHolderFactory() {
            @Override
            public final OneViewHolder createViewHolder(ViewGroup parent) {
                return new CountryViewHolder(parent);
            }
        });
        // Built only the first time; later openings reuse the static list, so a later change to
        // regionLines does not refresh it.
        if (RegionData.countries == null) {
            RegionData.countries = new ArrayList<>();
            // Country lines are a two-letter code followed by '|'
            for (String line : RegionData.regionLines) {
                // A line "AB|Alpha" has '|' at index 2 and counts as a country; "AB_C1|Alpha" has
                // '_' there and is skipped.
                if (line.charAt(2) == '|') {
                    RegionData.countries.add(line);
                }
            }
        }
        // Shares the static list by reference rather than copying it.
        this.countries = RegionData.countries;
        filterCountries((String) null);
    }

    /**
     * An empty or null key shows every country. Otherwise substring(3) drops the "AB|" code, so
     * "al" matches "AB|Alpha" case-insensitively.
     */
    public final void filterCountries(String key) {
        if (TextUtils.isEmpty(key)) {
            binding.recyclerView.setData((List) this.countries);
        } else {
            List<Object> filtered = new ArrayList();
            for (String country : this.countries) {
                if (country.toLowerCase().substring(3).startsWith(key.toLowerCase())) {
                    filtered.add(country);
                }
            }
            binding.recyclerView.setData(filtered);
        }
    }

    final class CountryViewHolder extends OneViewHolder {
        public CountryViewHolder(ViewGroup parent) {
            super(parent, R.layout.e8);
        }

        @Override
        public final void bind(int position, Object o) {
            final String country = (String) o;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // An empty selectedCountry lets any row through; otherwise a row whose line
                    // contains it is ignored.
                    if (TextUtils.isEmpty(selectedCountry) || !country.contains(selectedCountry)) {
                        Intent intent = new Intent();
                        // The full "code|name" line is returned, not just the name shown on the
                        // row.
                        intent.putExtra("country", country);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
            ((TextView) itemView.findViewById(R.id.gu)).setText(country.split("\\|")[1]);
        }
    }
}
