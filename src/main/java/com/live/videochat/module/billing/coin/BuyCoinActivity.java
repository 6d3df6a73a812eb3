/*
 * Runs the coin store: a two-column grid whose full-width first row shows the gems balance and
 * whose other rows are coin packages. initViews sets up the header and grid, then initPayment
 * starts an SKU cache and a new-user gift controller whose callbacks, implemented here, fill the
 * grid and reveal a first-recharge gift panel. Tapping a package price opens the payment-selection
 * screen, and a pay-success result redraws the list and runs initPayment again; onDestroy releases
 * the cache and stops the gift countdown.
 */
package com.live.videochat.module.billing.coin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.base.adapter.BaseRecyclerAdapter;
import com.live.videochat.base.adapter.BaseViewHolder;
import com.live.videochat.databinding.ActivityBuyCoinsBinding;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.analytics.log.PageNames;
import com.live.videochat.module.billing2.Placement;
import com.live.videochat.module.billing2.SkuCache;
import com.live.videochat.module.billing2.SkuCacheListener;
import com.live.videochat.module.billing2.NewUserGiftController;
import com.live.videochat.module.billing2.SkuItem;
import com.live.videochat.module.billing.coin.item.BuyCoinsView;
import com.live.videochat.module.billing.coin.item.CoinNumberView;
import com.live.videochat.module.billing.pay.SelectPayActivity;
import com.live.videochat.module.billing.vip.BillingActivity;
import com.live.videochat.module.billing.vip.item.OnSubscribeClickListener;
import com.live.videochat.module.dialog.FirstRushDialog;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import java.util.List;
import java.util.Map;

public class BuyCoinActivity extends VideoChatActivity<ActivityBuyCoinsBinding> implements
        View.OnClickListener, SkuCacheListener, NewUserGiftController.GiftCallback,
        OnSubscribeClickListener {
    public static int buyRequestCode = 10011;
    public static int buyResultCode = 10012;
    private static String EXTRA_FIRST_LOGIN = "firstLogin";
    private static String EXTRA_SOURCE = "source";
    private SkuCache billingHelper;
    private boolean isFirstLogin = false;
    private CountDownTimer countDownTimer;
    private CoinListAdapter coinAdapter;
    private NewUserGiftController priceLoader;
    private SkuItem firstRechargeItem;
    /**
     * Stays true until the first qualifying reward arrives, so the gift panel is bound and opened
     * at most once per activity, even after initPayment builds a new controller.
     */
    private boolean firstRushPending = true;

    public static void startWithFirstLogin(Context context, boolean isFirst, String source) {
        Intent intent = new Intent(context, BuyCoinActivity.class);
        intent.putExtra(EXTRA_FIRST_LOGIN, isFirst);
        intent.putExtra(EXTRA_SOURCE, source);
        context.startActivity(intent);
    }

    public static void start(Context context, String source) {
        Intent intent = new Intent(context, BuyCoinActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        context.startActivity(intent);
    }


    @Override
    protected final int getLayoutId() {
        return R.layout.a5;
    }

    @Override
    protected final void initViews() {
        UIHelper.fixStatusBar(binding.header);

        coinAdapter = new CoinListAdapter();
        // Two spans per row; CoinSpanSizeLookup lets position 0 take both, so packages sit two per
        // row from position 1.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new CoinSpanSizeLookup());
        binding.header.setTargetName(getResources().getString(R.string.cr));
        binding.list.setAdapter(coinAdapter);
        binding.list.setLayoutManager(manager);

        binding.header.mChatHeaderBinding.badgeLayout.setOnClickListener(this);
        binding.header.showFirstRush();
        binding.header.mChatHeaderBinding.timeView.setText(R.string.nl);
        binding.header.mChatHeaderBinding.thumbnailView.setImageResource(R.drawable.m7);

        initPayment();
        Intent intent = getIntent();
        if (intent != null) {
            isFirstLogin = intent.getBooleanExtra(EXTRA_FIRST_LOGIN, false);
        }

        // The source extra is null when the launcher passed none, since getStringExtra returns
        // null for a missing key.
        EventTracker.reportBillingPageShow(getIntent().getStringExtra(EXTRA_SOURCE));
    }

    @Override
    public final void onRewardReceived(final SkuItem item, final int rewardCount) {
        // All three must hold: a reward above zero, a non-null item and no earlier reveal; a
        // reward of 0, or a second callback after the panel opened, is ignored.
        if (rewardCount > 0 && item != null && firstRushPending) {
            firstRushPending = false;
            firstRechargeItem = item;
            binding.container.setVisibility(View.VISIBLE);
            // The panel is made visible before the controller binds its views and reward count,
            // and this activity is passed to openGiftBag as the callback.
            priceLoader.bindView(binding.container, binding.icon, binding.titleText, rewardCount);
            priceLoader.openGiftBag(this);
        }
    }

    @Override
    public final void onPurchased() {
        binding.container.setVisibility(View.GONE);
    }

    private void initPayment() {
        // Each call builds a new cache and controller and starts their loads; both report back to
        // this activity through the listener interfaces it implements.
        billingHelper = new SkuCache(this, this);
        billingHelper.refresh();
        priceLoader = new NewUserGiftController(this, PageNames.buyCoinActivity);
        priceLoader.fetchGiftReward(4);
    }

    @Override
    public void onClick(View v) {
        // Only the header badge registers this listener in initViews; a click whose id matches
        // R.id.o3 opens the subscription billing page.
        if (R.id.o3 == v.getId()) {
            BillingActivity.start(this, PageNames.buyCoinActivity);
        }
    }

    @Override
    public final void onSkusLoaded(Map<Integer, List<SkuItem>> skuItemMap) {
        // Without a coin-store list nothing is shown and the first-recharge placement is not read.
        List<SkuItem> skuItems = skuItemMap.get(Placement.COINS_STORE.value);
        if (skuItems != null) {
            // An empty SkuItem at index 0 stands for the balance row, matching position 0 in the
            // adapter and span lookup; each package moves down one, so the first package is at
            // position 1.
            skuItems.add(0, new SkuItem());
            coinAdapter.setItems(skuItems);

            List<SkuItem> itemList = skuItemMap.get(Placement.FIRST_RECHARGE.value);
            if (itemList != null && itemList.size() > 0) {
                // Only the first first-recharge entry is kept, replacing any item stored earlier
                // by onRewardReceived.
                firstRechargeItem = itemList.get(0);
            }
        }
    }

    @Override
    public final void onSubscribeClick(SkuItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("title", item.getTitle());
        bundle.putString("price", item.getPrice());
        bundle.putString("type", item.getType().toString());
        bundle.putString("sku", item.getProductId());
        bundle.putString("source", PageNames.buyCoinActivity);

        SelectPayActivity.start(this, bundle);

        EventTracker.reportCoinsItemClick(item.getProductId(), getIntent().getStringExtra(EXTRA_SOURCE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a pay-success result reacts: redrawing the adapter rebinds the balance row, which
        // rereads the session, initPayment reloads package and gift data, and the first-rush
        // dialog is shown.
        if (resultCode == SelectPayActivity.RESULT_PAY_SUCCESS) {
            setResult(SelectPayActivity.RESULT_PAY_FAILED);
            coinAdapter.notifyDataSetChanged();
            initPayment();
            FirstRushDialog.showFirstRushDialog(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.clear();
        }
        EventTracker.notifyAttribution("event_billing_page_close");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (priceLoader != null) {
            priceLoader.stopCountDown();
        }
    }

    final class CoinSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public final int getSpanSize(int position) {
            // Position 0 spans both columns and any other position one; positions 1 and 2
            // therefore share the second row.
            return position == 0 ? 2 : 1;
        }
    }

    /**
     * View type 0 builds the balance view and type 1 a package view holding the activity as its
     * click listener, so price taps reach onSubscribeClick.
     */
    final class CoinListAdapter extends BaseRecyclerAdapter<SkuItem> {
        private final int typeNumber = 0;
        private final int typeCoins = 1;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == typeNumber ? new BaseViewHolder<>(new CoinNumberView(parent.getContext()))
                    : new BaseViewHolder<>(new BuyCoinsView(parent.getContext(), BuyCoinActivity.this));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder viewHolder = ((BaseViewHolder) holder);
            // Dispatch is by view class; a package view gets its item and position, which picks
            // the icon, while the balance view ignores its argument.
            if (viewHolder.itemView instanceof BuyCoinsView) {
                ((BuyCoinsView) viewHolder.view).bindDataByPosition(items.get(position), position);

            } else if (viewHolder.itemView instanceof CoinNumberView) {
                ((CoinNumberView) viewHolder.view).bindData(null);
            }
        }

        @Override
        public final int getItemViewType(int position) {
            return position == 0 ? typeNumber : typeCoins;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }
    }
}
