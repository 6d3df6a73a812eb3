/*
 * Shows one page of sticker materials as a four-column grid in a RecyclerView, built once in the
 * constructor. Calling bindData replaces the grid's items. A tap on a cell passes the Material at
 * that cell's current position to the listener given at construction. EmojiPageView creates one of
 * these for each page of its pager and rebinds it whenever the page is instantiated.
 */
package com.live.videochat.module.chat.footer.sticker;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.live.videochat.App;
import com.live.videochat.base.adapter.BaseRecyclerAdapter;
import com.live.videochat.base.adapter.BaseViewHolder;
import com.live.videochat.databinding.ItemStickerImageBinding;
import com.live.videochat.databinding.ItemGiftBinding;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.ui.widgets.GridSpacingDecoration;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.live.videochat.utility.DeviceUtils;
import com.meet.videochat.R;

import java.util.List;

public class EmojiItemView extends FrameLayout {
    private ItemGiftBinding binding;
    private ItemAdapter mItemAdapter;
    private LayoutInflater mLayoutInflate;
    private ItemClickListener<VCProto.Material> onStickerClickListener;
    private int itemHeight;

    public EmojiItemView(Context context, ItemClickListener<VCProto.Material> listener) {
        super(context);
        init(listener);
    }

    private void init(ItemClickListener<VCProto.Material> listener) {
        onStickerClickListener = listener;
        mLayoutInflate = LayoutInflater.from(getContext());
        // The view fills its parent, so it takes the whole pager page it is added to.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The layout is attached to this FrameLayout, so the grid becomes its child.
        binding = DataBindingUtil.inflate(mLayoutInflate, R.layout.dx, this, true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        binding.list.setLayoutManager(gridLayoutManager);
        // The column count of 4 matches the layout manager, and the two spacings are converted
        // from dp to pixels through the application context.
        binding.list.addItemDecoration(new GridSpacingDecoration(4, DeviceUtils.dpToPx(App.getInstance(),10), DeviceUtils.dpToPx(App.getInstance(),8), true));
        mItemAdapter = new ItemAdapter();
        binding.list.setAdapter(mItemAdapter);

    }

    public void bindData(List<VCProto.Material> list) {
        mItemAdapter.setItems(list);
    }

    final class ItemAdapter extends BaseRecyclerAdapter<VCProto.Material> {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemHolder vH = (ItemHolder) holder;
            // Each cell binds the Material at its adapter position from the items list of
            // BaseRecyclerAdapter.
            vH.binding.setMaterial(items.get(position));

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout is inflated without attaching it, because the RecyclerView adds the
            // holder's view itself.
            ItemStickerImageBinding binding = DataBindingUtil.inflate(mLayoutInflate, R.layout.e_, parent, false);
            return new ItemHolder(binding);
        }
    }

    final class ItemHolder extends BaseViewHolder {
        private ItemStickerImageBinding binding;

        public ItemHolder(ItemStickerImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The click handler is installed once per holder and reads getLayoutPosition at tap
            // time, so a recycled cell reports the material it shows now.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, taps on stickers are ignored.
                    if (onStickerClickListener != null) {
                        onStickerClickListener
                                .onItemClick(mItemAdapter.getItem(getLayoutPosition()));
                    }
                }
            });
        }
    }
}
