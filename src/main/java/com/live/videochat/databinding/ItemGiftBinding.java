/*
 * Wraps a layout whose only view is a RecyclerView, which is also the root. No id table or
 * variables are involved, so mapBindings fills a single slot. The dirty flag starts at 1 and
 * requestRebind schedules one pass, and executeBindings clears it without touching the list. bind
 * checks the layout tag before building an instance.
 */
package com.live.videochat.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

public final class ItemGiftBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Left null because the only bound view is the root, which mapBindings finds at index 0
     * without an id lookup.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final RecyclerView list;
	private long mDirtyFlags = -1L;

    private ItemGiftBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] arr$ = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // The root is the RecyclerView itself, so list and the root view are the same object.
        list = ((RecyclerView) arr$[0]);
        list.setTag(null);
        setRootTag(root);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Re-arming the flag makes hasPendingBindings true until the scheduled pass clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // There are no variables, so false is returned for every id.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    public static ItemGiftBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Views not inflated from this layout, or with a null tag, throw here.
        if (!"layout/item_gift_0".equals(root.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(root.getTag()).toString());
        } else {
            return new ItemGiftBinding(bindingComponent, root);
        }
    }
}
