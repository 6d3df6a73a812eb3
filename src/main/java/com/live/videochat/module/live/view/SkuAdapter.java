/*
 * Binds coin-package rows: a tier icon chosen by priority, a count label that appends a smaller,
 * recoloured bonus when rewards exist, and the price on a button. The whole row and the button
 * forward the same SkuItem to one ItemClickListener, so either tap has the same effect.
 */
package com.live.videochat.module.live.view;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.videochat.App;
import com.live.videochat.databinding.VideoSkuItemBinding;
import com.live.videochat.module.billing2.SkuItem;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

public final class SkuAdapter extends BaseBindingBinder<SkuItem, VideoSkuItemBinding> {

    ItemClickListener<SkuItem> itemClickListener;

    public SkuAdapter(ItemClickListener<SkuItem> listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk;
    }

    @Override
    protected void bindItem(BindingViewHolder<VideoSkuItemBinding> holder, final SkuItem item) {
        super.bindItem(holder,item);

        VideoSkuItemBinding binding = holder.binding;
        ImageView icon = binding.image;
        // Priorities 0 to 3 each get their own icon; any other value, negative or above 3, falls
        // to the default icon.
        switch (item.getPriority()) {
            case 0:
                icon.setImageResource(R.drawable.jf);
                break;
            case 1:
                icon.setImageResource(R.drawable.jg);
                break;
            case 2:
                icon.setImageResource(R.drawable.jh);
                break;
            case 3:
                icon.setImageResource(R.drawable.ji);
                break;
            default:
                icon.setImageResource(R.drawable.jj);
                break;
        }
        TextView priceText = binding.text;

        CharSequence text;
        // Zero or negative reward counts show the plain count with no spans.
        if (item.getRewardCounts() <= 0) {
            text = String.valueOf(item.getCounts());
        } else {
            String str = App.getInstance().getResources().getString(R.string.db, String.valueOf(item.getCounts()), String.valueOf(item.getRewardCounts()));
            SpannableString builder = new SpannableString(str);
            text = builder;
            // Both spans start one character past the count's digits and run to the end, so the
            // count stays plain and only the rest is recoloured and shrunk to 75%; for a count of
            // 100 the styling starts at index 4. This relies on the formatted string starting with
            // the count followed by exactly one separator character.
            builder.setSpan(new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.ae)), 1 + String.valueOf(item.getCounts()).length(), builder.length(), 0);
            builder.setSpan(new RelativeSizeSpan(0.75f), 1 + String.valueOf(item.getCounts()).length(), builder.length(), 0);
        }
        priceText.setText(text);
        binding.button.setText(item.getPrice());
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    protected int getVariableId() {
        return 0;
    }
}
