/*
 * Row view for one recently recharged user. It inflates its item layout into itself at a fixed row
 * height. On each bind it fills the binding from the user card, sets the VIP badge and name
 * colour, shows the icon only for larger recharges, and opens a chat with that user on click.
 */
package com.live.videochat.module.recentpay.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.live.videochat.databinding.ItemRecentPayUserBinding;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.MessageChatActivity;
import com.live.videochat.support.mvvm.utility.MvvmUtils;
import com.meet.videochat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecentPayUserItemView extends FrameLayout {

    protected ItemRecentPayUserBinding mDataBinding;

    public RecentPayUserItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setLayoutParams(new SmartRefreshLayout.LayoutParams(-1, MvvmUtils.getInstance().getItemHeight()));
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.e5, this, true);
    }

    public void bindData(final VCProto.UserVCard user) {
        mDataBinding.setUser(user);
        mDataBinding.badge.setVisibility(user.isVip ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the icon's space so rows stay aligned; 298 gems hides the icon and 299
        // shows it.
        mDataBinding.icon.setVisibility(user.latelyRechargedGems < 299 ? View.INVISIBLE : View.VISIBLE);
        mDataBinding.nameText.setTextColor(getContext().getResources().getColor(user.isVip ? R.color.ec : R.color.e1));
        // Set again on every bind so a recycled row opens the chat of its current user, not the
        // previous one.
        mDataBinding.container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageChatActivity.startWithSource(getContext(), user.jid, "recent_pay");
            }
        });
    }
}
