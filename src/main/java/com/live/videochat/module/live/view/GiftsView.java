/*
 * Gift panel widget that lists prop categories in tabbed pages, shows the viewer's gem balance and
 * passes a recharge tap to an outside callback. reload builds the pager adapter and links tabs to
 * pages on its first call, and after that only swaps the category list. updateCoins changes the
 * balance text either directly or through an animator, which destroy cancels. Whether
 * SessionManager reports the current user as an anchor decides two things: whether the balance row
 * shows, and whether gift items get the item listener.
 */
package com.live.videochat.module.live.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.live.videochat.databinding.VideoGiftsBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.live.adapter.PropCategoryPagerAdapter;
import com.live.videochat.utility.Callback2;
import com.live.videochat.utility.UIHelper;
import com.live.videochat.utility.ViewAnimUtils;
import com.meet.videochat.R;

import java.util.List;

public class GiftsView extends AbsWidgetView<VCProto.VPBProp, VideoGiftsBinding> implements View.OnClickListener {

    /**
     * Set from outside through setOnRechargeClickListener; while it is null, recharge taps are
     * ignored.
     */
    private Callback2<Boolean> onRechargeClickListener;
    /**
     * Kept so that a newer balance animation, or destroy, can cancel the one still running.
     */
    private AnimatorSet gemCountsAnimator;

    public GiftsView(Context context) {
        super(context);
    }

    public GiftsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        binding.textView2.setOnClickListener(this);
        binding.divider.setOnClickListener(this);
        SessionManager.getInstance();
        // Anchors see the panel without the balance row. This is set once here, and isShowCoins
        // can change it later.
        binding.layout1.setVisibility(SessionManager.isCurrentUserAnchor() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gifts;
    }

    @Override
    public void onClick(View view) {
        // Only the two ids below act; a click from any other view falls through with no effect.
        switch (view.getId()) {
            case R.id.recharge_button:
                if (onRechargeClickListener != null) {
                    // Always reports true; the listener gets no other value from this view.
                    onRechargeClickListener.onResult(true);
                }
                break;

            case R.id.s7:
                hideView();
                break;
        }
    }

    /**
     * Created by the first reload and reused after that, so the pager keeps one adapter for the
     * life of the view.
     */
    private PropCategoryPagerAdapter adapter;

    /**
     * Adapter and listeners are set up only while adapter is null, so the discount flag and item
     * listener come from the state at the first call and are not refreshed later. A null list
     * keeps what is already shown. A non-null list, even an empty one, replaces every category and
     * then tells the pager to rebuild its pages.
     */
    public void reload(List<VCProto.PropCategory> categories) {
        if (adapter == null) {
            adapter = new PropCategoryPagerAdapter(getContext(), fragmentManager);
            adapter.showDiscount = isVideoView();
            // Anchors get no item listener, so the base view's clickListener reaches gift items
            // only for other users.
            adapter.listener = SessionManager.isCurrentUserAnchor() ? null : clickListener;
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            // Tab clicks drive the pager here, in addition to the link made by setupWithViewPager.
            binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    binding.viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            binding.viewPager.setAdapter(adapter);
            binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    binding.viewPager.setCurrentItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // Clearing and refilling changes the adapter's own list in place instead of giving it a
        // new list object.
        if (categories != null) {
            adapter.categories.clear();
            adapter.categories.addAll(categories);
            adapter.notifyDataSetChanged();
        }
    }

    public void updateContentBg(int color) {
        if (binding != null) {
            binding.layout2.setBackgroundColor(color);
        }
    }

    /**
     * value goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
     * View.GONE.
     */
    public void isShowCoins(int value) {
        if (binding != null) {
            binding.layout1.setVisibility(value);
        }
    }

    /**
     * Hiding the divider also takes away one of the two views that initView made clickable.
     */
    public void setContentFullScreen() {
        if (binding != null) {
            binding.divider.setVisibility(GONE);
        }
    }

    /**
     * Cancels any running balance animation and drops the reference; with none running, or on a
     * second call, it does nothing.
     */
    public void destroy() {
        if (gemCountsAnimator != null) {
            gemCountsAnimator.cancel();
            gemCountsAnimator = null;
        }
    }

    /**
     * Nothing happens when the number parsed from textView1 already equals gemsBalance. With
     * animate set, the count runs from the shown number to the new one over 300 ms, together with
     * a shake on the same text. For example, with 120 shown and 150 given, it counts up from 120
     * to 150. Without animate, the text jumps straight to the new value.
     */
    public void updateCoins(long gemsBalance, boolean animate) {
        if (UIHelper.getTextNumber(binding.textView1) != gemsBalance) {
            if (animate) {
                // Cancelling first keeps two animators from writing the same text. The start value
                // is read after the cancel, from whatever the text shows at that moment.
                if (gemCountsAnimator != null) {
                    gemCountsAnimator.cancel();
                    gemCountsAnimator = null;
                }
                AnimatorSet slideAnimator = ViewAnimUtils.playTogether(ViewAnimUtils.animateTextNumber(binding.textView1, 300, new AccelerateDecelerateInterpolator(), UIHelper.getTextNumber(binding.textView1), gemsBalance), ViewAnimUtils.shakeAnimator(binding.textView1, 0.8f, 1.2f, 4, 300L));
                gemCountsAnimator = slideAnimator;
                gemCountsAnimator.start();
            } else {
                binding.textView1.setText(String.valueOf(gemsBalance));
            }
        }
    }

    public void setOnRechargeClickListener(Callback2<Boolean> onRechargeClickListener) {
        this.onRechargeClickListener = onRechargeClickListener;
    }

}
