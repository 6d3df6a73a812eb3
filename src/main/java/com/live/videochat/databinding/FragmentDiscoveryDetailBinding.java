/*
 * Holds direct references to the refresh layout, list and tips view of the
 * fragment_discovery_detail layout, so callers need no findViewById. bind accepts a view only when
 * its tag is the expected layout string. The constructor then gathers the views in one pass over
 * the tree and schedules a rebind. The layout has no variables or observed fields, so each rebind
 * only clears the dirty flag.
 */
package com.live.videochat.databinding;

import android.view.View;

import com.meet.videochat.R;

public final class FragmentDiscoveryDetailBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so ids start at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.go, 1);
        sViewsWithIds.put(R.id.f5, 2);
        sViewsWithIds.put(R.id.la, 3);
    }
    private long mDirtyFlags = -1L;
    public final com.live.videochat.ui.widgets.TipsView tipsView;
    private final android.widget.FrameLayout rootLayout;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

    private FragmentDiscoveryDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0
            );
        // Size 4 is the root plus the three mapped ids; it must exceed the highest slot, which is
        // 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tipsView = (com.live.videochat.ui.widgets.TipsView) bindings[3];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1];
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    public static FragmentDiscoveryDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if ("layout/fragment_discovery_detail_0".equals(tag)) {
            return new FragmentDiscoveryDetailBinding(bindingComponent, view);
        }
        // A view inflated from another layout, or one with no tag, lands here; for an untagged
        // view the message ends in "null".
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns false for any id because the layout declares no variables.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
