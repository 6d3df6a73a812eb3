/*
 * Fills a RecyclerView with user ranking items kept in a public list that setItems extends before
 * refreshing. Each position is mapped to one of two view types, and each type gets its own
 * data-binding layout when a holder is created. Binding hands the item to that layout's setter and
 * routes a tap on the row to the RankItemClickListener.
 */
package com.live.videochat.module.rank.rich;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.live.videochat.databinding.ItemRichRankBinding;
import com.live.videochat.databinding.ItemRichRankTopBinding;
import com.live.videochat.module.rank.UserRankItem;
import com.live.videochat.module.rank.listener.RankItemClickListener;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the top-giver ranking: the first three in the large top layout, the rest in the plain row.
 * rankType (2 daily, 3 weekly) names the period the rows belong to; both look the same.
 */
public final class RichRankAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private static final int TYPE_TOP = 0;
    private static final int TYPE_ROW = 1;
    private static final int TOP_COUNT = 3;

    /**
     * Adapter positions index straight into this list. Edits made to it from outside show up only
     * after a notify call.
     */
    public final List<UserRankItem> items = new ArrayList<>();
    private final RankItemClickListener listener;

    public RichRankAdapter(RankItemClickListener listener, int rankType) {
        this.listener = listener;
    }

    public void setItems(List<UserRankItem> rankItems) {
        // Earlier items stay: each call adds its list to the end, and notifyDataSetChanged
        // refreshes all rows.
        items.addAll(rankItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with five items, positions 0 to 2 are TYPE_TOP and positions 3 and 4 are
        // TYPE_ROW.
        return position < TOP_COUNT ? TYPE_TOP : TYPE_ROW;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                viewType == TYPE_TOP ? R.layout.e7 : R.layout.e6, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        final UserRankItem item = items.get(position);
        // The check is on the binding class the holder was created with, not on position. Any
        // binding other than ItemRichRankTopBinding is treated as ItemRichRankBinding.
        if (holder.binding instanceof ItemRichRankTopBinding) {
            ((ItemRichRankTopBinding) holder.binding).setItem(item);
        } else {
            ((ItemRichRankBinding) holder.binding).setItem(item);
        }
        // Pushes the item into the views immediately, so a reused holder never shows stale content
        // for a frame.
        holder.binding.executePendingBindings();
        // The listener is rebuilt on each bind, so the captured item always matches the row's
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
