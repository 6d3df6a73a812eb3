/*
 * A full-width settings row that inflates layout e9 into itself through data binding and shows one
 * title. SettingAdapter creates it in code and calls bindData on every bind, replacing the text of
 * recycled rows.
 */
package com.live.videochat.module.setting.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.live.videochat.databinding.ItemSettingViewBinding;
import com.meet.videochat.R;

public class SettingItemView extends FrameLayout {

    private ItemSettingViewBinding mBinding;

    public SettingItemView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflated with this view as an attached parent, so the layout becomes the FrameLayout's
        // content.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.e9, this, true);
        // a row as wide as the list
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindData(String item) {
        mBinding.title.setText(item);
    }

}
