/*
 * Shows one purchasable item's price text. setItem, or setVariable with id 42, stores the item,
 * sets dirty bit 0x1 and requests a rebind, and executeBindings then copies the item's price into
 * the text view. The selected icon and the discount view are mapped into public fields, but
 * nothing here binds them.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.videochat.module.billing.vip.SaveMoneyView;
import com.live.videochat.module.billing2.SkuItem;

/**
 * Binding for layout/view_vip_price_0 (R.layout.he): one VIP price: its text, the selected icon and
 * the discount label.
 */
public final class ViewVipPriceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout mboundView0;
    public final TextView priceText;
    public final ImageView icon;
    public final SaveMoneyView saveMoneyView;

    /**
     * This may be null; a null item empties the price text.
     */
    private SkuItem mItem;

    /**
     * Bits: 0x1 for the item and 0x2 for a full invalidation; -1 until the constructor sets 0x2.
     */
    private long mDirtyFlags = -1;

    private ViewVipPriceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: root 0, price text 1, icon 2, discount view 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.priceText = (TextView) bindings[1];
        this.priceText.setTag(null);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        this.saveMoneyView = (SaveMoneyView) bindings[3];
        this.saveMoneyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // 42 is the item, as in the other item bindings.
        if (variableId == 42) {
            setItem((SkuItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(SkuItem item) {
        this.mItem = item;
        synchronized (this) {
            // Or-ing keeps a pending 0x2 from invalidateAll, so setting the item right after
            // construction still yields one rebind covering both bits.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset under the lock, so a setItem made during the view update
            // schedules its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 covers both bits. After invalidateAll the flags are 0x2, and 0x2 & 0x3 is 2, so the
        // text is set even if setItem was never called; in that case it is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.priceText.setText(mItem == null ? null : mItem.getPrice());
        }
    }

    public static ViewVipPriceBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_vip_price_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewVipPriceBinding(bindingComponent, view);
    }
}
