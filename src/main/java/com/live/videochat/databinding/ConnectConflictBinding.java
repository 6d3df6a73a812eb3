/*
 * Wraps an inflated notice so callers can reach its login text view. bind checks the root tag, and
 * the constructor maps the root and the button, clears their tags, stores itself on the root and
 * marks itself dirty. No click listener is bound here; callers attach one to the field.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for layout/dialog_connection_conflict_0 (R.layout.c7): the session-replaced notice with
 * its login button.
 */
public final class ConnectConflictBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    public final TextView loginButton;

    private long mDirtyFlags = -1;

    private ConnectConflictBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the LinearLayout root and 1 the login TextView.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.loginButton = (TextView) bindings[1];
        this.loginButton.setTag(null);
        // Lets the library find this binding again from the root view.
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
            // Stays true until executeBindings clears the flag.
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
            // The rebind only resets the flag; the button's text and handler come from callers.
            mDirtyFlags = 0;
        }
    }

    public static ConnectConflictBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_connection_conflict_0".equals(view.getTag())) {
            // A wrong or missing tag throws here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConnectConflictBinding(bindingComponent, view);
    }
}
