/*
 * Binds the guide recharge layout: the root linear layout and the two texts, found by their
 * binding tags at slots 0, 1 and 2. The binding has no variables, so a pass changes nothing on
 * screen and only clears the dirty flag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for layout/activity_guide_recharge_0 (R.layout.ab): the recharge guide: a title and a
 * recharge text, both clickable.
 */
public final class ActivityGuideRechargeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    public final TextView titleText;
    public final TextView rechargeText;

    /**
     * A nonzero value means a pass is pending. After construction, only invalidateAll (which sets
     * 1) and executeBindings (which sets 0) change it.
     */
    private long mDirtyFlags = -1;

    private ActivityGuideRechargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 holds the root, so mboundView0 and getRoot() are the same view.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.rechargeText = (TextView) bindings[2];
        this.rechargeText.setTag(null);
        setRootTag(root);
        // This is the last step, after all fields are set, so the scheduled pass never sees a
        // half-built binding.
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

    /**
     * Returning false tells the caller that no variable matched.
     */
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

    public static ActivityGuideRechargeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag, null included, throws, and the message shows the tag
        // found.
        if (!"layout/activity_guide_recharge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGuideRechargeBinding(bindingComponent, view);
    }
}
