package com.live.videochat.ui.widgets.recycler.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A binder whose rows are a data-binding layout. By default the item is set as the layout
 * variable named by getVariableId.
 */
public abstract class BaseBindingBinder<T, VDB extends ViewDataBinding>
        extends ItemViewBinder<T, BindingViewHolder<VDB>> {

    protected abstract int getLayoutId();

    /**
     * The BR id of the layout variable that receives the item; 0 (BR._all) sets no variable.
     */
    protected int getVariableId() {
        return 0;
    }

    @Override
    protected BindingViewHolder<VDB> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        VDB binding = DataBindingUtil.inflate(inflater, getLayoutId(), parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    protected void bindItem(BindingViewHolder<VDB> holder, T item) {
        holder.binding.setVariable(getVariableId(), item);
        holder.binding.executePendingBindings();
    }
}
