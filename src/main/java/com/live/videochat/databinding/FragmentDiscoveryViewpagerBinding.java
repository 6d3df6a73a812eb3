/*
 * Wraps the fragment_discovery_viewpager layout, a linear root with a head view and a view pager,
 * and exposes those two views as final fields. bind checks the root tag, and the constructor fills
 * the fields from one walk of the view tree and marks the binding dirty. executeBindings later
 * just clears that mark, because nothing in the layout is bound to data.
 */
package com.live.videochat.databinding;

import android.view.View;

import com.meet.videochat.R;

public final class FragmentDiscoveryViewpagerBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lb, 1);
        sViewsWithIds.put(R.id.lc, 2);
    }
    /**
     * Starts as -1, but the constructor replaces it with 1 before requesting a rebind; any nonzero
     * value makes hasPendingBindings report true.
     */
    private long mDirtyFlags = -1L;
    public final com.live.videochat.ui.widgets.HeadView headView;
    private final android.widget.LinearLayout rootLayout;
    public final android.support.v4.view.ViewPager viewPager;

    private FragmentDiscoveryViewpagerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0
            );
        // Three slots: the root at 0, then the head view at 1 and the pager at 2, both taken from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.headView = (com.live.videochat.ui.widgets.HeadView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    public static FragmentDiscoveryViewpagerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if ("layout/fragment_discovery_viewpager_0".equals(tag)) {
            return new FragmentDiscoveryViewpagerBinding(bindingComponent, view);
        }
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
        // The flag is set before scheduling, so a pass that is already queued still finds work
        // pending.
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
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
