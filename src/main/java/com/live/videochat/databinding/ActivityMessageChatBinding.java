/*
 * Binds the activity_message_chat layout, whose root FrameLayout is also its one public field,
 * frameContainer. No id table is needed, so mapBindings fills one slot. bind() verifies the tag
 * before construction. No data is bound; the dirty flag only tracks whether a pass is still
 * pending.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public final class ActivityMessageChatBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the root is the only view mapped.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout frameContainer;
    private long mDirtyFlags = -1;

    private ActivityMessageChatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // frameContainer is the root itself, so code holding this field holds the whole layout.
        this.frameContainer = (FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Any non-zero value keeps hasPendingBindings() true until executeBindings() clears
            // it.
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
        // No variables are declared, so all ids are rejected.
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

    public static ActivityMessageChatBinding bind(View view, DataBindingComponent bindingComponent) {
        // Null or mismatched tags reach the RuntimeException below.
        if ("layout/activity_message_chat_0".equals(view.getTag())) {
            return new ActivityMessageChatBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
