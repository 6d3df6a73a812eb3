/*
 * Binds purchasable prop rows: each shows its icon through Glide, its gems price as text, and a
 * badge that is visible only when LiveUtils accepts the prop's obtainMethod. Download state comes
 * from DownloadManager keyed by animateUrl, dimming a row while its download is pending and hiding
 * progress once the file exists. Clicks are forwarded unchanged, and after every bind the
 * BindViewChangeListener receives the animateUrl and adapter position.
 */
package com.live.videochat.module.live.view;

import android.view.View;

import com.bumptech.glide.Glide;
import com.live.videochat.databinding.VideoPropItemBinding;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.download.DownloadManager;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.live.videochat.utility.BindViewChangeListener;
import com.meet.videochat.R;

public final class PropAdapter extends BaseBindingBinder<VCProto.VPBProp, VideoPropItemBinding> {

    ItemClickListener<VCProto.VPBProp> itemClickListener;
    private BindViewChangeListener bindViewChangeListener;

    public PropAdapter(ItemClickListener<VCProto.VPBProp> listener, BindViewChangeListener changeListener) {
        this.itemClickListener = listener;
        bindViewChangeListener = changeListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gc;
    }

    @Override
    protected int getVariableId() {
        return 0;
    }

    @Override
    protected void bindItem(final BindingViewHolder<VideoPropItemBinding> holder, final VCProto.VPBProp item) {
        super.bindItem(holder, item);
        VideoPropItemBinding binding = holder.binding;
        // GONE rather than INVISIBLE, so a hidden badge frees its space in the layout.
        binding.imageView3.setVisibility(LiveUtils.isStatusSuccess(item.obtainMethod) ? View.VISIBLE : View.GONE);
        binding.textView.setText(String.valueOf(item.gemsPrice));
        binding.setDimmed(DownloadManager.getInstance().isPending(item.animateUrl));
        binding.setProgressHidden(DownloadManager.isDownloaded(item.animateUrl));
        Glide.with(binding.getRoot()).load(item.iconUrl).into(binding.imageView2);
        // Unlike MaterialAdapter, a click here does not invalidate the binding, so the row changes
        // only when it is bound again.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }

            }
        });

        if (bindViewChangeListener != null) {
            bindViewChangeListener.onBindViewChangeListener(item.animateUrl, holder.getAdapterPosition());
        }
    }
}
