/*
 * Holds a list footer made of a FrameLayout with a ContentLoadingProgressBar. The bar is looked up
 * once by id and exposed as a public field so callers can show or hide it. No data is bound. The
 * single dirty bit exists only to report a pending pass, and executeBindings clears it. bind
 * throws unless the view carries this layout's tag.
 */
package com.live.videochat.databinding;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.meet.videochat.R;

public final class ItemMessageLoadBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout container;
    public final ContentLoadingProgressBar progressBar;
	private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The progress bar is found by id and placed at index 1. The root container takes index 0.
        sViewsWithIds.put(R.id.ob, 1);
    }

    private ItemMessageLoadBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the progress bar. The casts below assume this layout.
        Object[] arr$ = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        container = ((FrameLayout) arr$[0]);
        // Clears the root's layout tag once mapping is done.
        container.setTag(null);
        progressBar = ((ContentLoadingProgressBar) arr$[1]);
        setRootTag(root);
        synchronized (this) {
            // Starts with one pending pass, so hasPendingBindings is true until the first
            // executeBindings.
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
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Nothing is bound, so the pass only resets the flag that hasPendingBindings reads.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    public static ItemMessageLoadBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag fails this check and throws a RuntimeException naming the tag
        // found.
        if (!"layout/item_message_load_0".equals(root.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(root.getTag()).toString());
        } else {
            return new ItemMessageLoadBinding(bindingComponent, root);
        }
    }
}
