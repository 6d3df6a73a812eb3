package com.live.videochat.databinding;

import android.view.View;

import com.meet.videochat.R;

/**
 * Binds a received picture item. It has no variables, so its only pass clears the initial bit 0x1.
 */
public final class ChatItemReceiverPictureBinding extends android.databinding.k {
    @Override
    public final boolean c() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean a(int variableId, Object variable) {
        return false;
    }

    private ChatItemReceiverPictureBinding(android.databinding.d_2 bindingComponent1, View root) {
        super(bindingComponent1, root, 0);
        final Object[] macg = a(bindingComponent1, root, 3, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) macg[0];
        this.container.setTag(null);
        this.pictureView = (android.widget.ImageView) macg[2];
        this.avatarView = (com.live.videochat.ui.widgets.drawable.RoundedImageView) macg[1];
        a(root);
        synchronized(this) {
            this.dirtyFlags = 0x1L;
        }
        d();
    }
    @Override
    protected final void b() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    protected final boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private final android.widget.FrameLayout container;

    public final android.widget.ImageView pictureView;
    public final com.live.videochat.ui.widgets.drawable.RoundedImageView avatarView;

    private long dirtyFlags = -1;

    private static final android.databinding.k.b_2 sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // avatarView sits in slot 1 and pictureView in slot 2 of the 3-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ib, 1);
        sViewsWithIds.put(R.id.id, 2);
    }

    public static ChatItemReceiverPictureBinding bind(View root, android.databinding.d_2 bindingComponent) {
        // A root whose tag is null or any string other than "layout/chat_item_receiver_picture_0"
        // throws RuntimeException.
        if (!"layout/chat_item_receiver_picture_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
        return new ChatItemReceiverPictureBinding(bindingComponent, root);
    }
}
