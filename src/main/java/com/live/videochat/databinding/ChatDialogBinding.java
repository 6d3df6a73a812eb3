/*
 * Wraps an inflated coins prompt so callers reach its message and its two text-view buttons as
 * fields. bind checks the root tag, and the constructor maps four tagged views, clears their tags,
 * attaches itself to the root and marks itself dirty. No click handling or text is bound here, so
 * callers set listeners and text on the fields themselves.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for layout/dialog_prompt_coins_0 (R.layout.cg): the coins prompt of the chat: a message
 * and two buttons.
 */
public final class ChatDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    public final TextView messageText;
    public final TextView cancelButton;
    public final TextView confirmButton;

    private long mDirtyFlags = -1;

    private ChatDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root, 1 the message, 2 cancel and 3 confirm; the buttons are
        // TextViews, not Buttons.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        this.cancelButton = (TextView) bindings[2];
        this.cancelButton.setTag(null);
        this.confirmButton = (TextView) bindings[3];
        this.confirmButton.setTag(null);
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
        // Nonzero means a rebind is still owed; this stays true only until executeBindings runs.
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
        // Sets the flag to 0 and touches no view.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ChatDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Compares against the literal, so a null tag throws here too.
        if (!"layout/dialog_prompt_coins_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatDialogBinding(bindingComponent, view);
    }
}
