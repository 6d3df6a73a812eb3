/*
 * Exposes the root FrameLayout of an inflated layout as the public root field for callers to use;
 * the binding itself carries no variables or observed fields. bind accepts a view only if its tag
 * names this layout; the constructor then captures the root through mapBindings, clears its marker
 * tag, registers the binding on it and requests a first rebind, whose executeBindings only resets
 * the dirty flag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Binding for layout/popwindow_delete_conversation_0 (R.layout.fc): the delete popup of the video
 * history; the root is the clickable content.
 */
public final class PopupVideoHistoryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final FrameLayout root;

    private long mDirtyFlags = -1;

    private PopupVideoHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.root = (FrameLayout) bindings[0];
        // Clearing the marker tag leaves the view's tag free for callers; setRootTag below then
        // attaches the binding to the root.
        this.root.setTag(null);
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static PopupVideoHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // For example, a view with a null tag fails here, and the message reads "view tag isn't
        // correct on view:null".
        if (!"layout/popwindow_delete_conversation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupVideoHistoryBinding(bindingComponent, view);
    }
}
