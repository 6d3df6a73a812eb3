/*
 * Shows gift props in a panel of category tabs over a pager, and turns a tapped prop into a send
 * request. Calling setFragmentManager loads the categories from the session's main info through
 * reload. On its first call, reload builds the GiftPagerAdapter from the fragmentManager field, so
 * the fragment manager has to be set before that. A tap from a non-anchor user passes the VIP
 * check and then the gem check before the PropMessage goes to the callback set through
 * setICoinEnoughSendGiftListener.
 */
package com.live.videochat.module.chat.footer.gift;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.live.videochat.databinding.LayoutMessageGiftBinding;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.footer.gift.adapter.GiftPagerAdapter;
import com.live.videochat.module.chat.message.MessageTypeCallback;
import com.live.videochat.module.chat.message.PropMessage;
import com.live.videochat.module.dialog.CoinsInsufficientDialog;
import com.live.videochat.module.dialog.VipGiftDialog;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.module.live.view.AbsWidgetView;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.meet.videochat.R;

import java.util.List;

public class MessageGiftsView extends AbsWidgetView<VCProto.VPBProp, LayoutMessageGiftBinding> implements View.OnClickListener, ItemClickListener<VCProto.VPBProp> {
    private GiftPagerAdapter adapter;
    /**
     * Receives each PropMessage that passed the VIP and gem checks. While it is null, taps still
     * run the checks and show the dialogs, but nothing is sent.
     */
    private MessageTypeCallback ISendMessage;

    public void setICoinEnoughSendGiftListener(MessageTypeCallback IgiftMessage) {
        this.ISendMessage = IgiftMessage;
    }

    public MessageGiftsView(Context context) {
        super(context);
    }

    public MessageGiftsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageGiftsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.el;
    }

    @Override
    public void initView() {
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        super.setFragmentManager(fragmentManager);
        // If the main info yields a null list, reload still creates and wires the adapter but
        // leaves it with no categories.
        reload(LiveUtils.getPropCategories(SessionManager.getInstance().getMainInfo()));
    }

    @Override
    public void onClick(View v) {
        // Only the s7 view hides the panel, and a click from any other id does nothing.
        switch (v.getId()) {
            case R.id.s7:
                this.hideView();
                break;
        }
    }

    public void reload(List<VCProto.PropCategory> items) {
        // The adapter and listeners are set up on the first call only, so later reloads just swap
        // the categories and don't add the page and tab listeners twice.
        if (adapter == null) {
            adapter = new GiftPagerAdapter(getContext(), fragmentManager);
            adapter.isVideoView = isVideoView();
            // Anchors get a null listener, so GiftPageFragment drops their taps and no VIP or gem
            // check runs for them.
            adapter.clickListener = SessionManager.isCurrentUserAnchor() ? null : this;
            // The tab titles come from GiftPagerAdapter.getPageTitle, which gives each category's
            // name.
            binding.tabs.setupWithViewPager(binding.viewPager);
            binding.tabs.addOnTabSelectedListener(onTabSelectedListener);
            binding.viewPager.setAdapter(adapter);
            binding.viewPager.addOnPageChangeListener(pageListener);
        }
        // A null list keeps the current categories, and an empty list clears them all.
        if (items != null) {
            adapter.categories.clear();
            adapter.categories.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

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
    };

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            // Selecting a tab moves the pager to that tab's category page.
            binding.viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public final void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void onItemClick(VCProto.VPBProp data) {
        PropMessage IgiftMessage = new PropMessage();
        IgiftMessage.prop = data;
        // The prop's gemsPrice is what the balance check uses as the amount.
        IgiftMessage.count = data.gemsPrice;
        Context context = getContext();
        boolean success = true;
        // If LiveUtils.isStatusSuccess accepts the prop's obtainMethod and the user isn't VIP, the
        // VIP dialog shows and the gem check is skipped.
        if (LiveUtils.isStatusSuccess(IgiftMessage.prop.obtainMethod) && !AccountManager.getInstance().isVip()) {
            VipGiftDialog.showVipGiftDialog(context);
            success = false;
        }
        if (success) {
            // For example, with a gemsPrice of 50, a balance of 30 shows the insufficient-coins
            // dialog, and a balance of 50 or more sends the gift.
            if (AccountManager.getInstance().hasGemsAtLeast(IgiftMessage.count)) {
                callSendGift(IgiftMessage);
            } else {
                CoinsInsufficientDialog.showCoinsInsufficientDialog(context);
            }
        }
    }

    private void callSendGift(PropMessage IgiftMessage) {
        // With no receiver set, a gift that passed both checks is dropped without any message.
        if (ISendMessage != null) {
            ISendMessage.onItemClick2(IgiftMessage);
        }
    }

}
