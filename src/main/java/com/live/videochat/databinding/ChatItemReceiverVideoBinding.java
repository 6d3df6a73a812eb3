/*
 * Holds only the root container of a received video chat row. It binds no data: no variable is
 * accepted, and executeBindings just clears bit 0x1. The constructor and invalidateAll both set
 * that bit as a full bind, so the binding reports pending work only until the first pass.
 */
package com.live.videochat.databinding;

import android.view.View;

public final class ChatItemReceiverVideoBinding extends android.databinding.ViewDataBinding {
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // There are no variables, so any id is reported as not set.
        return false;
    }

    private ChatItemReceiverVideoBinding(android.databinding.DataBindingComponent bindingComponent1, View root) {
        super(bindingComponent1, root, 0);
        // One slot holds the tagged container, and no ids are looked up, which is why
        // sViewsWithIds is null.
        final Object[] bindings = mapBindings(bindingComponent1, root, 1, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        synchronized(this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // The pass has nothing to update, so it only resets the bits.
            this.dirtyFlags = 0;
        }
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private final android.widget.FrameLayout container;

    private long dirtyFlags = -1;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public static ChatItemReceiverVideoBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag differs from chat_item_receiver_video makes bind throw a
        // RuntimeException.
        if (!"layout/chat_item_receiver_video_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
        return new ChatItemReceiverVideoBinding(bindingComponent, root);
    }
}
