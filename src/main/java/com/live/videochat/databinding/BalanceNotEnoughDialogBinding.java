/*
 * Gives typed access to the four views of the balance-not-enough dialog, a layout with no
 * variables or expressions. bind validates the root tag, and the constructor slots the views from
 * the id table and requests a first pass. executeBindings only clears the dirty flags, since
 * nothing in the layout is computed.
 */
package com.live.videochat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meet.videochat.R;

public final class BalanceNotEnoughDialogBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These four ids fill slots 1 to 4; the root takes slot 0, giving the 5 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.ji, 1);
        sViewsWithIds.put(R.id.jj, 2);
        sViewsWithIds.put(R.id.jk, 3);
        sViewsWithIds.put(R.id.ev, 4);
    }
    // views
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.ImageView closeIcon;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // dirty flags, see the flag mapping below
    private long mDirtyFlags = -1L;

    private BalanceNotEnoughDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange below has nothing to react to and returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.confirmButton = (android.widget.Button) bindings[3];
        this.closeIcon = (android.widget.ImageView) bindings[4];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Only the root is located by tag, so it alone has its tag cleared; the other views are
        // found by id.
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.messageText = (android.widget.TextView) bindings[1];
        // Stores this binding on the root view so it can be retrieved from the view later.
        setRootTag(root);
        synchronized(this) {
            // Overwrites the -1L initial value with the single invalidate-all bit before the first
            // rebind is requested.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions, a pass only resets the flags, which makes hasPendingBindings
            // return false afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @NonNull
    public static BalanceNotEnoughDialogBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/dialog_balance_not_enough_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BalanceNotEnoughDialogBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
