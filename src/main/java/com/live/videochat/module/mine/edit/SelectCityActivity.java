/*
 * Shows the names under one prefix entry and returns the tapped one. initViews collects the text
 * after '|' of every region line that starts with the given prefix, kept in file order without
 * sorting, and a tap on a row sets that name as the "city" extra with RESULT_OK and finishes.
 */
package com.live.videochat.module.mine.edit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityListBinding;
import com.live.videochat.ui.widgets.onerecycler.OneViewHolder;
import com.live.videochat.ui.widgets.onerecycler.ViewHolderFactory;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends VideoChatActivity<ActivityListBinding> {
    /**
     * Only handed to the recycler; nothing filters it.
     */
    List<String> cities;

    public static void start(Activity activity, int requestCode, String province) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        intent.putExtra("province", province);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.af;
    }

    @Override
    protected final void initViews() {
        String province = getIntent().getStringExtra("province");
        binding.recyclerView.init(new ViewHolderFactory() {
            @Override
            public final OneViewHolder createViewHolder(ViewGroup parent) {
                return new ProvinceCityViewHolder(parent);
            }
        });
        List<String> list = new ArrayList<>();
        for (String line : RegionData.regionLines) {
            // For prefix "AB_Alpha_", a line "AB_Alpha_X|Beta" contributes "Beta"; the parent line
            // "AB_C1|Alpha" does not start with the prefix and is left out.
            if (line.startsWith(province)) {
                list.add(line.split("\\|")[1]);
            }
        }
        this.cities = list;
        binding.recyclerView.setData((List) this.cities);
    }

    final class ProvinceCityViewHolder extends OneViewHolder {
        public ProvinceCityViewHolder(ViewGroup parent) {
            super(parent, R.layout.e8);
        }

        @Override
        public final void bind(int position, Object o) {
            final String city = (String) o;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // SelectCitiesActivity adds this name to its group in its onActivityResult.
                    Intent intent = new Intent();
                    intent.putExtra("city", city);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            ((TextView) itemView.findViewById(R.id.gu)).setText(city);
        }
    }
}
