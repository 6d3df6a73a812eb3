/*
 * Binds the fragment_anchor_list_0 layout and exposes a OneRecyclerView and a TipsView under a
 * FrameLayout root. bind checks the root tag before the private constructor runs. The constructor
 * pulls the three views out of the tree by index, clears their lookup tags, attaches itself to the
 * root and calls invalidateAll to queue the first rebind. The layout has no variables, so
 * hasPendingBindings only reports whether that queued pass has run yet.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.live.videochat.ui.widgets.TipsView;
import com.live.videochat.ui.widgets.onerecycler.OneRecyclerView;

/**
 * Binding for layout/fragment_anchor_list_0 (R.layout.d2): an anchor list with its state view.
 */
public final class DiscoveryListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout mboundView0;
    public final OneRecyclerView recyclerView;
    public final TipsView stateView;

    private long mDirtyFlags = -1;

    private DiscoveryListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are three slots: 0 is the root, 1 the recycler and 2 the state view. An index that
        // points at a view of another type throws ClassCastException at the cast below.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (OneRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.stateView = (TipsView) bindings[2];
        this.stateView.setTag(null);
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

    public static DiscoveryListBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_anchor_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoveryListBinding(bindingComponent, view);
    }
}
