/*
 * Recharge panel widget that shows the gem balance in titleText and a three-column grid of SKU
 * items. initView fills the balance once from AccountManager, and updateCoins later changes it
 * either at once or through an animator, which onDestroy cancels. reloadData builds the grid on
 * its first call and replaces the items on every call. Taps on items reach the base view's
 * clickListener through SkuAdapter.
 */
package com.live.videochat.module.live.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.live.videochat.App;
import com.live.videochat.databinding.VideoRechargeBinding;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.billing2.SkuItem;
import com.live.videochat.ui.widgets.GridSpacingDecoration;
import com.live.videochat.ui.widgets.recycler.adapter.BaseItemAdapter;
import com.live.videochat.utility.DeviceUtils;
import com.live.videochat.utility.UIHelper;
import com.live.videochat.utility.ViewAnimUtils;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

public class RechargeView extends AbsWidgetView<SkuItem, VideoRechargeBinding> implements View.OnClickListener {

    /**
     * Created by the first reloadData and reused after that.
     */
    private BaseItemAdapter adapter;

    public RechargeView(Context context) {
        super(context);
    }

    public RechargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RechargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        binding.divider.setOnClickListener(this);
        // Shows the stored balance without animation when the view is set up.
        updateCoins(String.valueOf(AccountManager.getInstance().getGemsBalance()));
    }

    /**
     * Plain text write, shared by initView and the non-animated branch of the public updateCoins.
     */
    private void updateCoins(String balance) {
        binding.titleText.setText(balance);
    }

    /**
     * Kept so that a newer balance animation, or onDestroy, can cancel the running one.
     */
    private AnimatorSet gemCountsAnimator;

    /**
     * Equal values do nothing. Otherwise any running animation is cancelled, and a new one counts
     * from the shown number to gemsBalance over 300 ms with a shake. For example, with 40 shown
     * and 100 given, it counts from 40 to 100.
     */
    public void updateCoins(long gemsBalance, boolean animate) {
        if (UIHelper.getTextNumber(binding.titleText) != gemsBalance) {
            if (animate) {
                if (gemCountsAnimator != null) {
                    gemCountsAnimator.cancel();
                    gemCountsAnimator = null;
                }
                AnimatorSet slideAnimator = ViewAnimUtils.playTogether(ViewAnimUtils.animateTextNumber(binding.titleText, 300, new AccelerateDecelerateInterpolator(), UIHelper.getTextNumber(binding.titleText), gemsBalance), ViewAnimUtils.shakeAnimator(binding.titleText, 0.8f, 1.2f, 4, 300L));
                gemCountsAnimator = slideAnimator;
                gemCountsAnimator.start();
            } else {
                updateCoins(String.valueOf(gemsBalance));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_recharge;
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs first, then the animator is cancelled and released.
        super.onDestroy();
        if (gemCountsAnimator != null) {
            gemCountsAnimator.cancel();
            gemCountsAnimator = null;
        }
    }

    /**
     * items must be non-null because it is copied into a new ArrayList. The copy keeps later
     * changes to the caller's list out of the adapter.
     */
    public void reloadData(List<SkuItem> items) {
        if (adapter == null) {
            adapter = new BaseItemAdapter();
            adapter.register(SkuItem.class, new SkuAdapter(clickListener));
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setLayoutManager(new GridLayoutManager(binding.getRoot().getContext(), 3));
            // 10 dp, converted to pixels for the screen density, used for both spacing values of
            // the grid.
            int spacing = DeviceUtils.dpToPx(App.getInstance(), 10);
            binding.recyclerView.addItemDecoration(new GridSpacingDecoration(3, spacing, spacing, true));
        }
        adapter.setItems(new ArrayList<>(items));
    }
}
