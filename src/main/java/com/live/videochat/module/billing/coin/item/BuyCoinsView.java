/*
 * Renders one coin package card: an icon chosen by grid position, the price, the coin count and an
 * optional bonus line. Its price label forwards a tap to the listener given at construction; the
 * generic bindData is left empty because binding needs the position as well as the item.
 */
package com.live.videochat.module.billing.coin.item;

import android.content.Context;
import android.view.View;

import com.live.videochat.databinding.BuyCoinsViewBinding;
import com.live.videochat.module.billing2.SkuItem;
import com.live.videochat.module.billing.vip.BaseView;
import com.live.videochat.module.billing.vip.item.OnSubscribeClickListener;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

public class BuyCoinsView extends BaseView<BuyCoinsViewBinding, Object> {
    private OnSubscribeClickListener subscribeClickListener;

    public BuyCoinsView(Context context, OnSubscribeClickListener listener) {
        super(context);
        this.subscribeClickListener = listener;
    }

    @Override
    protected int getBindLayout() {
        return R.layout.gu;
    }

    @Override
    protected void init() {
        UIHelper.getScreenWidth(getContext());
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the card's height follows its content.
        mDataBinding.contentLayout.getLayoutParams().height = -2;
    }

    @Override
    protected void bindData(Object bean) {

    }

    public void bindDataByPosition(final SkuItem item, int position) {
        // Positions 1 to 4 each get their own icon and any later position shares one; position 0
        // is the balance row, so the first package takes case 1.
        switch (position) {
            case 1:
                mDataBinding.coinIcon.setImageResource(R.drawable.jf);
                break;
            case 2:
                mDataBinding.coinIcon.setImageResource(R.drawable.jg);
                break;
            case 3:
                mDataBinding.coinIcon.setImageResource(R.drawable.jh);
                break;

            case 4:
                mDataBinding.coinIcon.setImageResource(R.drawable.ji);
                break;

            default:
                mDataBinding.coinIcon.setImageResource(R.drawable.jj);
        }
        mDataBinding.priceText.setText(item.getPrice());

        mDataBinding.coinCountText.setText(String.valueOf(item.getCounts()));

        int reward = item.getRewardCounts();
        // A reward of 0 hides the bonus line and any other value shows it; the text is set either
        // way, e.g. 20 fills the string resource with "20".
        mDataBinding.rewardText.setVisibility(reward == 0 ? GONE : VISIBLE);
        mDataBinding.rewardText.setText(getContext().getString(R.string.g0, String.valueOf(item.getRewardCounts())));

        // A new listener is attached on every bind, replacing the previous one, so a recycled card
        // reports its current item.
        mDataBinding.priceText.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (subscribeClickListener != null) {
                    subscribeClickListener.onSubscribeClick(item);
                }
            }
        });
    }
}
