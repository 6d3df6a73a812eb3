/*
 * Shows the VIP subscription screen as a list: the first row reflects the user's VIP state, and
 * the rest are subscription SKUs that SkuCache loads under the "vip_subscribe" key. Tapping a
 * price row reaches onSubscribeClick, which opens SelectPayActivity for that SKU. When payment
 * returns RESULT_PAY_SUCCESS, onActivityResult plays the VIP animation, reloads the SKUs and
 * rebinds the VIP row. A NewUserGiftController runs alongside, and its onPurchased callback hides
 * the gift frame. onDestroy clears the SKU cache and stops the gift countdown.
 */
package com.live.videochat.module.billing.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.base.adapter.BaseRecyclerAdapter;
import com.live.videochat.base.adapter.BaseViewHolder;
import com.live.videochat.databinding.ActivityBillingBinding;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.analytics.log.PageNames;
import com.live.videochat.module.billing2.NewUserGiftController;
import com.live.videochat.module.billing2.Placement;
import com.live.videochat.module.billing2.SkuCache;
import com.live.videochat.module.billing2.SkuCacheListener;
import com.live.videochat.module.billing2.SkuItem;
import com.live.videochat.module.billing.VipAnimationView;
import com.live.videochat.module.billing.coin.BuyCoinActivity;
import com.live.videochat.module.billing.pay.SelectPayActivity;
import com.live.videochat.module.billing.vip.item.NotVipView;
import com.live.videochat.module.billing.vip.item.OnSubscribeClickListener;
import com.live.videochat.module.billing.vip.item.PriceView;
import com.live.videochat.module.billing.vip.item.VipView;
import com.live.videochat.module.dialog.FirstRushDialog;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BillingActivity extends VideoChatActivity<ActivityBillingBinding> implements
        View.OnClickListener,
        SkuCacheListener,
        NewUserGiftController.GiftCallback,
        OnSubscribeClickListener {

    public static int REQUEST_CODE_BILLING = 10013;
    private static String EXTRA_SOURCE = "source";
    private NewUserGiftController newUserGiftController;
    private BillingAdapter adapter;
    private SkuCache presenter;
    /**
     * Set in onSkusLoaded to the purchased SKU with the lowest index.
     */
    private SkuItem selectedSku;
    private VipAnimationView helper;
    private boolean firstLoad = true;

    /**
     * Uses startActivity, so no result goes back to this caller; the source extra is reported in
     * the page-show and item-click events.
     */
    public static void start(Context context, String source) {
        Intent intent = new Intent(context, BillingActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a4;
    }

    @Override
    public void onRewardReceived(SkuItem item, int coupon) {

    }

    @Override
    public void onPurchased() {
        binding.frameLayoutOne.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        newUserGiftController = new NewUserGiftController(this, PageNames.billingActivity);
        newUserGiftController.fetchGiftReward(5);

        adapter = new BillingAdapter();
        UIHelper.fixStatusBar(binding.chatHeader);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.chatHeader.setTargetName(getResources().getString(R.string.cj));
        // SkuCache delivers loaded lists to this activity's onSkusLoaded.
        presenter = new SkuCache(this, this);
        presenter.cacheKey = "vip_subscribe";
        binding.chatHeader.mChatHeaderBinding.badgeLayout.setOnClickListener(this);
        binding.chatHeader.showFirstRush();
        binding.chatHeader.mChatHeaderBinding.timeView.setText(R.string.i9);
        binding.chatHeader.mChatHeaderBinding.thumbnailView.setImageResource(R.drawable.lx);
        presenter.refresh();
        EventTracker.reportVipPageShow(getIntent().getStringExtra(EXTRA_SOURCE));
        helper = new VipAnimationView(null, null);
        // Opens the first-rush dialog, hides the success overlay and stops the VIP animation
        // drawable when an animation holder exists.
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstRushDialog.showFirstRushDialog(BillingActivity.this);
                binding.rootLayout.setVisibility(View.GONE);
                if (helper.animationHolder != null) {
                    helper.animationHolder.drawable.stop();
                }
            }
        });
    }

    /**
     * Builds rows from the subscription placement only; a missing or empty list leaves the adapter
     * unchanged. It walks backwards, so bestValue is true only for SKUs after the highest-index
     * purchased one. Example: three SKUs with index 1 purchased gives i=2 true, i=1 false, i=0
     * false, which is [false, false, true] after reversing.
     */
    @Override
    public void onSkusLoaded(Map<Integer, List<SkuItem>> skuLists) {
        boolean bestValue = true;
        List<PriceItemData> priceList = new ArrayList<>();
        List<SkuItem> subList = skuLists.get(Placement.SUBSCRIBE.value);
        if (subList != null && subList.size() > 0) {
            for (int i = subList.size() - 1; i >= 0; i--) {
                SkuItem item = subList.get(i);
                if (item.getPurchase() != null) {
                    selectedSku = item;
                    bestValue = false;
                }
                priceList.add(new PriceItemData(item, bestValue));
            }
            // Reversing restores server order after the backward walk.
            Collections.reverse(priceList);
            // An empty PriceItemData at index 0 reserves the header row that getItemViewType turns
            // into the VIP or non-VIP view.
            priceList.add(0, new PriceItemData());
            adapter.setItems(priceList);
        }
    }

    @Override
    public void onSubscribeClick(SkuItem skuItem) {
        Bundle bundle = new Bundle();
        bundle.putString("title", skuItem.getTitle());
        bundle.putString("price", skuItem.getPrice());
        bundle.putString("sku", skuItem.getProductId());
        bundle.putString("type", skuItem.getType().toString());
        bundle.putString("source", PageNames.billingActivity);
        SelectPayActivity.start(this, bundle);
        EventTracker.reportVipItemClick(skuItem.getProductId(), getIntent().getStringExtra(EXTRA_SOURCE));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.o3: {
                BuyCoinActivity.start(this, PageNames.billingActivity);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.clear();
        }
        if (newUserGiftController != null) {
            newUserGiftController.stopCountDown();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == SelectPayActivity.RESULT_PAY_SUCCESS) {
            binding.rootLayout.setVisibility(View.VISIBLE);
            helper.showAnimation(binding.imageViewThree);
            presenter.clear();
            presenter.refresh();
            if (adapter.vipView != null) {
                adapter.vipView.bindData(null);
            }
            setResult(SelectPayActivity.RESULT_PAY_CANCELLED);
            binding.frameLayoutOne.setVisibility(View.GONE);
        }
    }

    /**
     * Position 0 is a VipView or NotVipView by the account's VIP flag; every other position is a
     * PriceView bound to its PriceItemData.
     */
    final class BillingAdapter extends BaseRecyclerAdapter {
        private final int TYPE_VIP = 0;
        private final int TYPE_NOT_VIP = 1;
        private final int TYPE_PRICE = 2;


        /**
         * Last VipView created, kept so onActivityResult can rebind it after a purchase.
         */
        VipView vipView;

        BillingAdapter() {

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            if (baseViewHolder.itemView instanceof PriceView) {
                ((PriceView) baseViewHolder.itemView).bindData((PriceItemData) getItem(position));
            } else if (baseViewHolder.itemView instanceof NotVipView) {
                ((NotVipView) baseViewHolder.itemView).bindData(null);
            } else if (baseViewHolder.itemView instanceof VipView) {
                ((VipView) baseViewHolder.itemView).bindData(null);
            }
            if (baseViewHolder.itemView instanceof VipView) {
                ((VipView) baseViewHolder.itemView).bindData(null);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = null;
            if (viewType == TYPE_VIP) {
                vipView = new VipView(parent.getContext());
                baseViewHolder = new BaseViewHolder(vipView);
            } else if (viewType == TYPE_NOT_VIP) {
                baseViewHolder = new BaseViewHolder(new NotVipView(parent.getContext()));
            } else {
                // Each PriceView gets the activity as its listener, so subscribe taps reach
                // onSubscribeClick.
                baseViewHolder = new BaseViewHolder(new PriceView(parent.getContext(), BillingActivity.this));
            }
            return baseViewHolder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            int type;
            if (position == 0) {
                // The VIP flag is read on each call, so a changed state shows once the header row
                // is re-bound.
                type = AccountManager.getInstance().isVip() ? TYPE_VIP : TYPE_NOT_VIP;
            } else {
                type = TYPE_PRICE;
            }
            return type;
        }
    }
}
