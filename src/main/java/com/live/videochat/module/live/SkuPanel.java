/*
 * Holds SkuAdapter, a recycler binder that fills each SKU row with an optional discount badge, a
 * count or month label and a price. Both bindItem overloads route to bindSku. A tap on the price
 * or anywhere on the row container reports that row's SkuItem to the listener given at
 * construction.
 */
package com.live.videochat.module.live;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.live.videochat.App;
import com.live.videochat.databinding.ItemSkuBinding;
import com.live.videochat.module.billing2.SkuItem;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

public final class SkuPanel {


    public static final class SkuAdapter extends BaseBindingBinder {

        /**
         * May be null; clicks are then ignored, because each handler checks it.
         */
        ItemClickListener<SkuItem> listener;

        public SkuAdapter(ItemClickListener<SkuItem> listener) {
            this.listener = listener;
        }

        /**
         * Takes a plain ViewHolder and casts it to BindingViewHolder, so a holder of any other
         * type throws ClassCastException.
         */
        @Override
        protected final void bindItem(RecyclerView.ViewHolder viewHolder, Object obj) {
            bindSku((BindingViewHolder) viewHolder, (SkuItem) obj);
        }

        @Override
        protected final int getLayoutId() {
            return R.layout.go;
        }

        @Override
        protected final int getVariableId() {
            // Returns 0; the row's fields are set by hand in bindSku.
            return 0;
        }

        @Override
        protected final void bindItem(BindingViewHolder bindingViewHolder, Object obj) {
            bindSku(bindingViewHolder, (SkuItem) obj);
        }

        private void bindSku(final BindingViewHolder<ItemSkuBinding> holder, final SkuItem skuItem) {
            // Lets the base class bind the item before the row fields below are set.
            super.bindItem(holder, skuItem);
            ItemSkuBinding skuBinding = holder.binding;
            // A discount of zero or less hides the badge.
            if (skuItem.getDiscount() <= 0) {
                skuBinding.tvDiscount.setVisibility(View.GONE);
            } else {
                skuBinding.tvDiscount.setVisibility(View.VISIBLE);
                // Shows the fractional part as a whole percentage: the discount is multiplied by
                // 100, taken modulo 100 and truncated, so 0.5 gives 50 and 1.25 gives 25.
                skuBinding.tvDiscount.setText(App.getInstance().getResources().getString(R.string.eh, (int) (skuItem.getDiscount() * 100 % 100)));
            }
            TextView countView = skuBinding.tvCount;
            CharSequence countText;
            // Without months, the label is the plain item count.
            if (skuItem.getMonths() <= 0) {
                countText = String.valueOf(skuItem.getCounts());
            } else {
                SpannableString monthsText = new SpannableString(App.getInstance().getResources().getQuantityString(R.plurals.a, skuItem.getMonths(), skuItem.getMonths()));
                countText = monthsText;
                // Styling starts after the month digits plus one character, which assumes the
                // formatted text begins with the number. For 12 months, everything from index 3 to
                // the end is coloured and shrunk to 0.46 size.
                monthsText.setSpan(new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.p)), String.valueOf(skuItem.getMonths()).length() + 1, monthsText.length(), 0);
                monthsText.setSpan(new RelativeSizeSpan(0.46f), String.valueOf(skuItem.getMonths()).length() + 1, monthsText.length(), 0);
            }
            countView.setText(countText);
            skuBinding.tvPrice.setText(skuItem.getPrice());
            // The price and the whole row both report the same SkuItem; a tap on the price is
            // handled by its own listener.
            skuBinding.tvPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(skuItem);
                    }
                }
            });
            skuBinding.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(skuItem);
                    }
                }
            });
        }
    }

}
