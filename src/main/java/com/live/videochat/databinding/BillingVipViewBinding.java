/*
 * Binds a billing VIP view whose layout has only a root LinearLayout and no id-mapped or tagged
 * child views. bind validates the tag, the constructor takes slot 0 as the root, and the only
 * dirty bit is value 1, which is cleared when the pass runs.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public final class BillingVipViewBinding extends ViewDataBinding {
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view has an id to map; only the root is captured.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;

    public static BillingVipViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/billing_vip_view_0".equals(view.getTag())) {
            return new BillingVipViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private BillingVipViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single slot is requested, and slot 0 of the array is always the root.
        rootLayout = (LinearLayout) mapBindings(
        bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        rootLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit value 1 is the sole flag, set here and in invalidateAll.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
