/*
 * Binds the activity_live layout, a ConstraintLayout root holding two FrameLayouts exposed as
 * frameTop and frameBottom. The constructor maps a 3-slot array and casts slots 1 and 2. bind()
 * guards construction with a tag check. With no variables, the dirty flag is the only state, and
 * executeBindings() just resets it.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.meet.videochat.R;

public final class ActivityLiveBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout frameBottom;
    public final FrameLayout frameTop;
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        // frameTop takes slot 1 and frameBottom slot 2; the constructor casts rely on these
        // numbers.
        sViewsWithIds.put(R.id.gj, 1);
        sViewsWithIds.put(R.id.gk, 2);
    }

    private ActivityLiveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root occupies slot 0, which is why the array has one more slot than the table has
        // ids.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.frameTop = (FrameLayout) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameBottom = (FrameLayout) bindings[2];
        setRootTag(root);
        synchronized(this) {
            // Marks one pending pass; hasPendingBindings() reports true until executeBindings()
            // writes 0.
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
        // No variable ids exist for this layout, so all are refused.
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

    public static ActivityLiveBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws instead of producing a mismatched binding.
        if ("layout/activity_live_0".equals(view.getTag())) {
            return new ActivityLiveBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
