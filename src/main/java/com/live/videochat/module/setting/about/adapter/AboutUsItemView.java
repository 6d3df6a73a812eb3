/*
 * A full-width list row that inflates the about_us_item layout into itself through data binding
 * and shows one title string. It has only a context constructor, so it is built in code, as
 * AboutUsAdapter does.
 */
package com.live.videochat.module.setting.about.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.live.videochat.databinding.AboutUsItemBinding;
import com.meet.videochat.R;

public class AboutUsItemView extends FrameLayout {

    private AboutUsItemBinding mBinding;

    public AboutUsItemView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflating with this view as an attached parent makes the layout this FrameLayout's
        // content.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.about_us_item, this, true);
        // a row as wide as the list
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Called on every bind. Recycled rows keep the same view, so the text is replaced each time.
     */
    public void bindData(String item) {
        mBinding.titleView.setText(item);
    }

}
