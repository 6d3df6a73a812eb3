/*
 * Binding for the daily report fragment layout. Besides the root, it exposes the date, period and
 * items text views as public fields for callers to fill. Nothing is bound from variables, so
 * setVariable rejects every id, onFieldChange ignores every change, and executeBindings only
 * clears the pending flag set by invalidateAll.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Binding for layout/fragment_daily_report_0 (R.layout.d6): the daily report page.
 */
public final class WithdrawBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout mboundView0;
    public final TextView dateText;
    public final TextView periodText;
    public final TextView itemsText;

    private long mDirtyFlags = -1;

    private WithdrawBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots in tag order: the root FrameLayout, then dateText, periodText and itemsText.
        // A view of the wrong type at an index fails at its cast.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        this.periodText = (TextView) bindings[2];
        this.periodText.setTag(null);
        this.itemsText = (TextView) bindings[3];
        // Each view's binding tag is cleared once the view has been picked up.
        this.itemsText.setTag(null);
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
            // There are no expressions to evaluate, so the text views keep whatever callers last
            // set.
            mDirtyFlags = 0;
        }
    }

    public static WithdrawBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards the private constructor: only a root tagged for the daily report layout is
        // accepted.
        if (!"layout/fragment_daily_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WithdrawBinding(bindingComponent, view);
    }
}
