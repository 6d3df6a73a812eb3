/*
 * Binds sticker material rows for a RecyclerView through BaseBindingBinder, styling each row from
 * state held elsewhere. StickerUtils decides whether the row gets the selected background, and
 * DownloadManager supplies pending and downloaded flags keyed by downloadUrl. A click goes to the
 * ItemClickListener and then forces the row's bindings to re-evaluate. After each bind, the
 * BindViewChangeListener receives the row's download URL and adapter position, so a caller can map
 * URLs back to rows.
 */
package com.live.videochat.module.live.view;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.live.videochat.App;
import com.live.videochat.databinding.VideoStickerItemBinding;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.download.DownloadManager;
import com.live.videochat.module.live.StickerUtils;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.live.videochat.utility.BindViewChangeListener;
import com.meet.videochat.R;

public final class MaterialAdapter extends BaseBindingBinder<VCProto.Material, VideoStickerItemBinding> {

    ItemClickListener<VCProto.Material> itemClickListener;

    private BindViewChangeListener bindViewChangeListener;

    public MaterialAdapter(ItemClickListener<VCProto.Material> itemClickListener,
                           BindViewChangeListener changeListener) {
        this.itemClickListener = itemClickListener;
        bindViewChangeListener = changeListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gl;
    }

    @Override
    protected int getVariableId() {
        return 27;
    }

    @Override
    protected void bindItem(final BindingViewHolder<VideoStickerItemBinding> holder, final VCProto.Material material) {
        super.bindItem(holder,material);
        VideoStickerItemBinding binding = holder.binding;
        // The download URL is first resolved to a local sticker path, so the highlight follows
        // whichever path StickerUtils reports as selected.
        if (StickerUtils.isSelectedSticker(StickerUtils.resolveStickerPath(material.downloadUrl))) {
            binding.getRoot().setBackground(App.getInstance().getResources().getDrawable(R.drawable.en));
        } else {
            binding.getRoot().setBackground(App.getInstance().getResources().getDrawable(R.drawable.gc));
        }
        binding.setSelected(DownloadManager.getInstance().isPending(material.downloadUrl));
        // A material with an empty downloadUrl gets locked set to true, just like a downloaded
        // one, and the branch below gives it a built-in image instead of a thumbnail.
        binding.setLocked(DownloadManager.isDownloaded(material.downloadUrl)
                || TextUtils.equals(material.downloadUrl, ""));

        if (TextUtils.equals(material.downloadUrl, "")) {
            binding.image.setImageResource(R.drawable.kl);
        } else {
            // Clearing first stops a recycled holder from showing the previous row's image until
            // Glide delivers thumbUrl.
            binding.image.setImageResource(0);
            Glide.with(binding.getRoot()).load(material.thumbUrl).into(binding.image);
        }

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(material);
                }

                // Re-evaluates the bound variables so the row picks up any new selection or
                // download state at once, instead of waiting for the next bind.
                binding.invalidateAll();
            }
        });

        if (bindViewChangeListener != null) {
            bindViewChangeListener.onBindViewChangeListener(material.downloadUrl, holder.getAdapterPosition());
        }
    }
}
