/*
 * Renders one subscription price entry from a PriceItemData. The SKU goes to the data binding, and
 * a badge shows either a fixed label or the discount percentage. The selected flag decides the
 * enabled state, text colour and icon visibility. Taps on the price text go to the listener passed
 * at construction, if it is non-null.
 */
package com.live.videochat.module.billing.vip.item;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;

import com.live.videochat.databinding.ViewVipPriceBinding;
import com.live.videochat.module.billing2.SkuItem;
import com.live.videochat.module.billing.vip.BaseView;
import com.live.videochat.module.billing.vip.PriceItemData;
import com.meet.videochat.R;

/**
 * 价格View
 */
public class PriceView extends BaseView<ViewVipPriceBinding, PriceItemData> {

    // 订阅点击回调
    private OnSubscribeClickListener subscribeClickListener;


    public PriceView(@NonNull Context context, OnSubscribeClickListener listener) {
        super(context);
        this.subscribeClickListener = listener;
    }

    @Override
    protected int getBindLayout() {
        return R.layout.view_vip_price;
    }

    @Override
    protected void init() {

    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void bindData(final PriceItemData itemData) {
        final SkuItem item = itemData.sku;


        mDataBinding.setItem(item);
        // Disabled first and re-enabled below only when selected. Android performs no clicks on a
        // disabled view, so only the selected entry reports taps.
        mDataBinding.priceText.setEnabled(false);

        mDataBinding.priceText.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (subscribeClickListener != null) {
                    // 回调方法
                    subscribeClickListener.onSubscribeClick(item);
                }

            }
        });

        // 没有折扣时显示“热销”
        if (item.getDiscount() == 0) {
            mDataBinding.saveMoneyView.setVisibility(VISIBLE);
            mDataBinding.saveMoneyView.setText("热销");
        } else {
            mDataBinding.saveMoneyView.setVisibility(VISIBLE);
            // The discount fraction becomes a truncated percentage: 0.25 reads "- 25%" and 0.299
            // reads "- 29%".
            mDataBinding.saveMoneyView.setText("- " + String.valueOf((int) (item.getDiscount() * 100)) + "%");
        }


        // 是否是选中的状态
        if (itemData.selected) {
            mDataBinding.priceText.setEnabled(true);
            mDataBinding.priceText.setTextColor(Color.WHITE);
            mDataBinding.icon.setVisibility(View.VISIBLE);
        } else {
            mDataBinding.priceText.setEnabled(false);
            // INVISIBLE rather than GONE keeps the icon's space, so selected and unselected
            // entries keep the same layout.
            mDataBinding.icon.setVisibility(View.INVISIBLE);
            mDataBinding.priceText.setTextColor(getContext().getResources().getColor(R.color.price_text_unselected));
        }

    }
}
