package com.live.videochat.ui.widgets.recycler.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * A row holding the data binding of its layout.
 */
public class BindingViewHolder<VDB extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public final VDB binding;

    public BindingViewHolder(VDB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
