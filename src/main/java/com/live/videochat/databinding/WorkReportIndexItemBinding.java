/*
 * Binding for one work report index cell. Its only bound value is a selected flag applied to the
 * root FrameLayout, while dateText is exposed for callers to set directly. setSelected stores the
 * value, marks bit 0x1 and requests a rebind. executeBindings later takes and clears the flags
 * under the lock, then pushes mSelected to the root when either bit is set.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Binding for layout/work_report_index_item_0 (R.layout.hj): one index cell of the work report;
 * the root shows the selection, dateText the report's day.
 */
public final class WorkReportIndexItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout mboundView0;
    public final TextView dateText;

    /**
     * Stays false until setSelected is called, so the first pass leaves the root unselected.
     */
    private boolean mSelected;

    private long mDirtyFlags = -1;

    private WorkReportIndexItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit, kept distinct from 0x1 for selected. Overwriting a
            // pending 0x1 loses nothing, because executeBindings tests both bits.
            mDirtyFlags = 0x2L;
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

    public void setSelected(boolean selected) {
        // The value is stored before the flag is raised, so the pass that sees the flag also sees
        // the new value.
        this.mSelected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: setSelected(true) leaves the flags at 0x1, and 0x1 & 0x3 is non-zero, so the
        // root is set selected. With the flags at 0, nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setSelected(mSelected);
        }
    }

    public static WorkReportIndexItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/work_report_index_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WorkReportIndexItemBinding(bindingComponent, view);
    }
}
