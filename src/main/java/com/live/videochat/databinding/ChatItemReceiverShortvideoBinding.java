/*
 * Holds the views of a received short-video chat row without binding any data. No variable is
 * accepted, and executeBindings just clears the pending bit. The thumbnail and avatar are
 * reachable only through the public fields for other code to fill. invalidateAll and the
 * constructor both use bit 0x1 to mark a full bind.
 */
package com.live.videochat.databinding;

import android.view.View;

import com.meet.videochat.R;

public final class ChatItemReceiverShortvideoBinding extends android.databinding.ViewDataBinding {
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 marks a full bind; it stays pending until executeBindings runs.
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
        // There are no variables here, so every id returns false.
        return false;
    }

    private ChatItemReceiverShortvideoBinding(android.databinding.DataBindingComponent bindingComponent1, View root) {
        super(bindingComponent1, root, 0);
        // Three slots: the tagged container at 0, the avatar id ib at 1 and the thumbnail id id at
        // 2.
        final Object[] bindings = mapBindings(bindingComponent1, root, 3, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.thumbnailView = (android.widget.ImageView) bindings[2];
        this.avatarView = (com.live.videochat.ui.widgets.drawable.RoundedImageView) bindings[1];
        setRootTag(root);
        synchronized(this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass only resets the bits, and hasPendingBindings then
            // reports false.
            this.dirtyFlags = 0;
        }
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observable fields, so there is never a field to handle.
        return false;
    }
    private final android.widget.FrameLayout container;

    public final android.widget.ImageView thumbnailView;
    public final com.live.videochat.ui.widgets.drawable.RoundedImageView avatarView;

    private long dirtyFlags = -1;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ib, 1);
        sViewsWithIds.put(R.id.id, 2);
    }

    public static ChatItemReceiverShortvideoBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // A root without the chat_item_receiver_shortvideo tag throws instead of building a
        // binding.
        if (!"layout/chat_item_receiver_shortvideo_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
        return new ChatItemReceiverShortvideoBinding(bindingComponent, root);
    }
}
