/*
 * Binds a test layout whose root frame holds one view pager, exposed as a public final field. bind
 * checks the root tag, and the constructor maps two slots, sets dirty bit value 1 and requests a
 * rebind. The rebind pass only clears that bit.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.meet.videochat.R;

public final class ActivityTestBinding extends ViewDataBinding {
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their binding indexes
    static {
        // The pager's id goes to slot 1 because slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.hc, 1);
    }
    
    public final ViewPager viewPager;
    private final FrameLayout rootLayout;

    public static ActivityTestBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTestBinding(bindingComponent, view);
    }

    private ActivityTestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots are needed: the root and the pager.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        rootLayout = (FrameLayout) bindings[0];
        // Removes the layout marker tag so that setRootTag can associate this binding with the
        // root.
        rootLayout.setTag(null);
        viewPager = (ViewPager) bindings[1];
        setRootTag(root);
        synchronized (this) {
            // Bit value 1 is the only flag this binding ever sets.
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
