/*
 * Gives typed access to the root, toolbar and recyclerView of the activity_income_detail layout.
 * Two ids fill slots 1 and 2 of a 3-slot array, and the constructor casts them into fields. bind()
 * checks the root's tag before building the binding. Nothing is bound to data, so
 * executeBindings() only clears the pending flag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.live.videochat.ui.widgets.Toolbar;
import com.meet.videochat.R;

public final class ActivityIncomeDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    static {
        // Slot 0 belongs to the root. A new view needs an id here and a larger array size than 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.eg, 1);
        sViewsWithIds.put(R.id.f5, 2);
    }

    private ActivityIncomeDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // If the layout puts another view type under this id, this cast throws ClassCastException.
        this.recyclerView = (RecyclerView) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        synchronized(this) {
            // Any non-zero value marks a pass as pending until executeBindings() resets it to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        boolean z = true;
        synchronized(this) {
            if (this.mDirtyFlags == 0) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is rejected.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityIncomeDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the exact tag string passes; a null tag or another layout's tag throws below.
        if ("layout/activity_income_detail_0".equals(view.getTag())) {
            return new ActivityIncomeDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
