/*
 * Gives typed handles to the message entry row of the video_message_input layout: an edit field, a
 * send button, a container and a divider. Construction maps the views to slots and starts the flag
 * cycle with bit 0x1. executeBindings clears that bit without writing any view, so input handling
 * lies with the code that reads these fields. bind checks the layout tag first.
 */
package com.live.videochat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.meet.videochat.R;

public final class VideoMessageInputBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.s7 fills slot 1 (divider), R.id.p4 slot 2 (container), R.id.si slot 3 (editText) and
     * R.id.sj slot 4 (sendButton).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.s7, 1);
        sViewsWithIds.put(R.id.p4, 2);
        sViewsWithIds.put(R.id.si, 3);
        sViewsWithIds.put(R.id.sj, 4);
    }
    // views
    public final android.widget.LinearLayout container;
    public final android.widget.EditText editText;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final android.widget.ImageButton sendButton;
    public final android.view.View divider;

    private long dirtyFlags = -1;
    private VideoMessageInputBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root ConstraintLayout plus four ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.container = ((android.widget.LinearLayout) bindings[2]);
        this.editText = ((android.widget.EditText) bindings[3]);
        this.sendButton = ((android.widget.ImageButton) bindings[4]);
        this.rootLayout = ((android.support.constraint.ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.divider = ((android.view.View) bindings[1]);
        setRootTag(root);
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction or invalidateAll until the next executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    public static VideoMessageInputBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views whose tag is null or names another layout, before any cast.
        if (!"layout/video_message_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoMessageInputBinding(bindingComponent, view);
    }

}
