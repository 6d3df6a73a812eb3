/*
 * Binds the fragment_gift layout, a frame root with a view pager and a CircleIndicator, to typed
 * fields. The flow matches the other layouts: a tag check in bind, one tree walk in the
 * constructor, then a queued rebind that finds nothing to update and just clears the dirty flag.
 */
package com.live.videochat.databinding;

import android.view.View;

import com.meet.videochat.R;

public final class FragmentGiftBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hg, 1);
        // Slot numbers need not follow field order: the pager takes slot 1 and the indicator slot
        // 2, matching the casts below.
        sViewsWithIds.put(R.id.ld, 2);
    }
    private long mDirtyFlags = -1L;
    public final me.relex.circleindicator.CircleIndicator indicator;
    private final android.widget.FrameLayout rootLayout;
    public final android.support.v4.view.ViewPager viewPager;

    private FragmentGiftBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0
            );
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.indicator = (me.relex.circleindicator.CircleIndicator) bindings[2];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's view tag, which bind has just checked; setRootTag then attaches this
        // binding to the root so it can be found from that view later.
        this.rootLayout.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[1];
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    public static FragmentGiftBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if ("layout/fragment_gift_0".equals(tag)) {
            return new FragmentGiftBinding(bindingComponent, view);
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
        // Returns false for every variable id because the layout declares none.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change notification never marks anything dirty.
        return false;
    }

}
