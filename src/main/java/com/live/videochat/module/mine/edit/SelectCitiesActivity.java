/*
 * Lets the user build a list of cities for one country and returns it as a JSON array under
 * "cities". The caller passes the country as "code_name" and the already chosen cities as JSON;
 * initViews preloads those into cityGroupView, lists RegionData.getCities(code) and filters that
 * list as the search text changes. Plain entries are added to the group on tap, while prefix
 * entries open SelectCityActivity, whose chosen city comes back through onActivityResult and is
 * added the same way. Confirm serializes the group's contents as the result.
 */
package com.live.videochat.module.mine.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivitySelectCitiesBinding;
import com.live.videochat.ui.widgets.onerecycler.OneViewHolder;
import com.live.videochat.ui.widgets.onerecycler.ViewHolderFactory;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCitiesActivity extends VideoChatActivity<ActivitySelectCitiesBinding> {
    /**
     * Full unfiltered list from RegionData.getCities; filterCities always filters from this, not
     * from the rows currently shown.
     */
    List<String> cities;

    public static void start(Activity activity, int requestCode, String country, List<String> cities) {
        Intent intent = new Intent(activity, SelectCitiesActivity.class);
        intent.putExtra("country", country);
        // The list travels as a JSON string and is parsed back in initViews.
        intent.putExtra("cities", com.alibaba.fastjson.JSON.toJSONString(cities));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.al;
    }

    @Override
    protected final void initViews() {
        String country = getIntent().getStringExtra("country");
        String cities = getIntent().getStringExtra("cities");
        String[] infos = country.split("_");
        // A country string without '_' leaves the screen unset: no preload, no list and no confirm
        // action.
        if (infos.length >= 2) {
            List<String> list = com.alibaba.fastjson.JSON.parseArray(cities, String.class);
            if (list != null) {
                for (String city : list) {
                    addCity(city);
                }
            }
            final String code = infos[0];
            String countryName = infos[1];

            binding.toolbar.setConfirmEnabled(true);
            binding.toolbar.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The result is whatever cityGroupView holds at this moment, including
                    // preloaded cities and ones added from SelectCityActivity.
                    String cityIds = com.alibaba.fastjson.JSON.toJSONString(binding.cityGroupView.getCities());
                    Intent intent = new Intent();
                    intent.putExtra("cities", cityIds);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            binding.countryLabelText.setText(countryName + ":");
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
                    filterCities(key);
                }
            });
            binding.recyclerView.init(new ViewHolderFactory() {
                @Override
                public final OneViewHolder createViewHolder(ViewGroup parent) {
                    return new CityViewHolder(parent);
                }
            });
            this.cities = RegionData.getCities(code);
            // A null key shows the whole list; this is the initial fill.
            filterCities((String) null);
        }
    }

    /**
     * Matching is a case-insensitive prefix test on the name. For a prefix entry "AB_Alpha_" and
     * key "al", substring(3) gives "alpha_", which matches; the three skipped characters assume a
     * two-letter code plus '_'.
     */
    private void filterCities(String key) {
        if (TextUtils.isEmpty(key)) {
            binding.recyclerView.setData((List) this.cities);
        } else {
            List<Object> filtered = new ArrayList();
            for (String city : this.cities) {
                if (city.contains("_")) {
                    // Entries with sub-regions carry a code prefix that is skipped when matching
                    if (city.toLowerCase().substring(3).startsWith(key.toLowerCase())) {
                        filtered.add(city);
                    }
                } else if (city.toLowerCase().startsWith(key.toLowerCase())) {
                    filtered.add(city);
                }
            }
            binding.recyclerView.setData(filtered);
        }
    }

    private void addCity(String city) {
        binding.cityGroupView.addCity(city);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reply is taken as a city; the only request started from this screen is
        // SelectCityActivity's, with code 0.
        if (resultCode == RESULT_OK) {
            addCity(data.getStringExtra("city"));
        }
    }

    /**
     * Renders one getCities entry. Split on '_', a plain name gives one part, while a prefix entry
     * such as "AB_Alpha_" gives ["AB", "Alpha"] because split drops the trailing empty part.
     */
    final class CityViewHolder extends OneViewHolder {
        public CityViewHolder(ViewGroup parent) {
            super(parent, R.layout.e8);
        }

        @Override
        public final void bind(int position, Object o) {
            final String city = (String) o;
            final String[] infos = city.split("_");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (infos.length == 1) {
                        addCity(infos[0]);
                    } else {
                        // The whole prefix is passed so SelectCityActivity can match the lines
                        // below this entry.
                        SelectCityActivity.start(SelectCitiesActivity.this, 0, city);
                    }
                }
            });
            TextView textView = (TextView) itemView.findViewById(R.id.gu);
            if (infos.length == 1) {
                textView.setText(infos[0]);
                textView.setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
            } else {
                textView.setText(infos[1]);
                Drawable drawable = getResources().getDrawable(R.drawable.j9);
                // A 20dp icon at the right edge marks entries that open a further list; the plain
                // branch clears it, since a row may later be rebound to a plain entry.
                int drawableSize = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(20.0F);
                drawable.setBounds(0, 0, drawableSize, drawableSize);
                textView.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
            }
        }
    }
}
