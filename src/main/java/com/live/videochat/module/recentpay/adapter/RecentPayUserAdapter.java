package com.live.videochat.module.recentpay.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.live.videochat.base.adapter.BaseRecyclerAdapter;
import com.live.videochat.module.api.protocol.nano.VCProto;

/**
 * Every item in items must be a UserVCard. The activity appends to items directly and notifies the
 * inserted range itself.
 */
public final class RecentPayUserAdapter extends BaseRecyclerAdapter {

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VCProto.UserVCard user = (VCProto.UserVCard) items.get(position);
        ((RecentPayUserViewHolder) viewHolder).view.bindData(user);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Single view type, so viewType is ignored and each holder gets a fresh item view.
        return new RecentPayUserViewHolder(new RecentPayUserItemView(parent.getContext()));
    }
}
