/*
 * Binds a work-report layout with a toolbar, a frame, a recycler and a view pager, whose side
 * padding is computed at bind time. The constructor and invalidateAll both set bit value 1.
 * executeBindings snapshots and clears the flags under the lock, and when bit 1 is present it sets
 * the pager's left and right padding from MvvmUtils.getPagerPadding.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.live.videochat.support.mvvm.utility.MvvmUtils;
import com.live.videochat.ui.widgets.Toolbar;
import com.meet.videochat.R;

public final class ActivityWorkReportBinding extends ViewDataBinding {
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their binding indexes
    static {
        // Ids start at slot 2 because slot 1 is the pager, which is found by its binding tag and
        // not by an id.
        sViewsWithIds.put(R.id.eg, 2);
        sViewsWithIds.put(R.id.hh, 3);
        sViewsWithIds.put(R.id.hj, 4);
    }
    
    public final RecyclerView recyclerView;
    
    public final FrameLayout frameLayout;
    
    public final ViewPager viewPager;
    public final Toolbar toolbar;
    private final LinearLayout rootLayout;

    public static ActivityWorkReportBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_work_report_0".equals(view.getTag())) {
            return new ActivityWorkReportBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private ActivityWorkReportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: root 0, pager 1, toolbar 2, frame 3, recycler 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        recyclerView = (RecyclerView) bindings[4];
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        frameLayout = (FrameLayout) bindings[3];
        viewPager = (ViewPager) bindings[1];
        // The pager carries a binding expression, so its marker tag is cleared in the same way as
        // the root's.
        viewPager.setTag(null);
        toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        synchronized (this) {
            // Bit value 1 selects the padding update in executeBindings.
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
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        // The flags are copied and zeroed inside the lock, so an invalidate that arrives during
        // the pass sets a fresh bit for the next pass and is not lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // applied once, on the initial binding pass
        if ((1 & dirtyFlags) != 0) {
            // invalidateAll sets the same bit, so the padding is read again on any later full
            // pass; getPagerPadding is called once for each side.
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.viewPager, MvvmUtils.getPagerPadding());
            android.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.viewPager, MvvmUtils.getPagerPadding());
        }
    }
}
