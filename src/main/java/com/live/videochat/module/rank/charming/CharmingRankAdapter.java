/*
 * Feeds a RecyclerView from a public list of anchor ranking items. setItems appends and refreshes,
 * and getItemViewType splits positions into two view types. onCreateViewHolder inflates one
 * data-binding layout per type. onBindViewHolder sets the item on whichever binding the holder
 * carries and routes a tap on the row to the shared RankItemClickListener.
 */
package com.live.videochat.module.rank.charming;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.live.videochat.databinding.CharmRankItemBinding;
import com.live.videochat.databinding.CharmingRankTopItemBinding;
import com.live.videochat.module.rank.AnchorRankItem;
import com.live.videochat.module.rank.listener.RankItemClickListener;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the charm ranking: the first three in the large top layout, the rest in the plain row.
 * rankType (2 daily, 3 weekly) names the period the rows belong to; both look the same.
 */
public final class CharmingRankAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private static final int TYPE_TOP = 0;
    private static final int TYPE_ROW = 1;
    private static final int TOP_COUNT = 3;

    /**
     * Positions in this list are adapter positions, so indices 0 to 2 get the top layout. Changes
     * made to it directly reach the screen only after a notify call.
     */
    public final List<AnchorRankItem> items = new ArrayList<>();
    private final RankItemClickListener listener;

    public CharmingRankAdapter(RankItemClickListener listener, int rankType) {
        this.listener = listener;
    }

    public void setItems(List<AnchorRankItem> rankItems) {
        // Appends rather than replaces: two calls with ten items each give twenty rows.
        // notifyDataSetChanged then redraws every row.
        items.addAll(rankItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 give TYPE_TOP and position 3 onward gives TYPE_ROW, so a list of
        // two items uses only the top layout.
        return position < TOP_COUNT ? TYPE_TOP : TYPE_ROW;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                viewType == TYPE_TOP ? R.layout.dq : R.layout.dp, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        final AnchorRankItem item = items.get(position);
        // The setter is chosen by the binding's class rather than by position, so it follows what
        // onCreateViewHolder inflated for this holder's view type. Any binding that is not
        // CharmingRankTopItemBinding is cast to CharmRankItemBinding.
        if (holder.binding instanceof CharmingRankTopItemBinding) {
            ((CharmingRankTopItemBinding) holder.binding).setAnchor(item);
        } else {
            ((CharmRankItemBinding) holder.binding).setAnchor(item);
        }
        // Applies the new anchor now instead of on the next frame, so a recycled row does not
        // briefly show its previous item.
        holder.binding.executePendingBindings();
        // A new listener on every bind replaces the one from the holder's earlier position, so a
        // recycled row reports the item it now shows.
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
