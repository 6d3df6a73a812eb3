/*
 * Maps one inflated row into four typed view fields and keeps them public. No expression writes to
 * them, so holders of the binding must set the texts and container state through those fields. The
 * dirty-flag cycle is the same as in the empty bindings: the constructor invalidates, and
 * executeBindings only clears the flag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for layout/video_vip_subscribe_item_view_0 (R.layout.go): one VIP package row: count,
 * discount and price.
 */
public final class ItemSkuBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout mboundView0;
    public final LinearLayout itemContainer;
    public final TextView tvCount;
    public final TextView tvDiscount;
    public final TextView tvPrice;

    /**
     * Every bit is set at first, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    private ItemSkuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has five slots in layout tag order: the root at 0, then the container, count,
        // discount and price views at 1 to 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each cast relies on the view type the layout placed at that index; a different type
        // throws ClassCastException here.
        this.itemContainer = (LinearLayout) bindings[1];
        // The tags served only to locate views for mapBindings, so they are cleared once each view
        // is held in a field.
        this.itemContainer.setTag(null);
        this.tvCount = (TextView) bindings[2];
        this.tvCount.setTag(null);
        this.tvDiscount = (TextView) bindings[3];
        this.tvDiscount.setTag(null);
        this.tvPrice = (TextView) bindings[4];
        this.tvPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from data, so a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    public static ItemSkuBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws before
        // mapping.
        if (!"layout/video_vip_subscribe_item_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSkuBinding(bindingComponent, view);
    }
}
