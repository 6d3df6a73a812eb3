/*
 * Binds a received sticker chat row to a ContactMessage, loading the sticker image from the
 * message's phone value. Setting variable 29 raises bit 0x1, and a full bind uses bit 0x2.
 * executeBindings loads the image when either bit is pending. The avatar view is exposed but not
 * bound here.
 */
package com.live.videochat.databinding;

import android.view.View;

import com.live.videochat.module.chat.content.adapter.model.message.ContactMessage;
import com.meet.videochat.R;

public final class ChatItemReceiverStickerBinding extends android.databinding.ViewDataBinding {
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        switch (variableId) {
            // Id 29 stores the message, notifies and requests a rebind. A value of another type
            // throws ClassCastException.
            case 29 :
                this.sticker = (ContactMessage) variable;
                // Raised under the lock that executeBindings() uses, so a change made during a pass
                // is kept for the next one.
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(29);
                super.requestRebind();
                variableSet = true;
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-bind bit here is 0x2, not 0x4, because 0x1 is taken by the sticker
            // variable.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private ChatItemReceiverStickerBinding(android.databinding.DataBindingComponent bindingComponent1, View root) {
        super(bindingComponent1, root, 0);
        // Three slots: container and sticker view come from their tags at 0 and 1, and the avatar
        // id ib lands at 2.
        final Object[] bindings = mapBindings(bindingComponent1, root, 3, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.stickerView = (android.widget.ImageView) bindings[1];
        this.stickerView.setTag(null);
        this.avatarView = (com.live.videochat.ui.widgets.drawable.RoundedImageView) bindings[2];
        setRootTag(root);
        synchronized(this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The sticker is read once so the value loaded below is taken from a single object.
        com.live.videochat.module.chat.content.adapter.model.message.ContactMessage sticker = this.sticker;
        java.lang.String stickerPhone = null;

        // The 0x3 mask covers both bits. After invalidateAll the flags are 0x2, 0x2 & 0x3 is
        // nonzero, and the image reloads from the current sticker.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null sticker leaves stickerPhone null, and null is then passed to loadImage.
                if (sticker != null) {
                    stickerPhone = sticker.phone;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter.loadImage(this.stickerView, stickerPhone);
        }
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private com.live.videochat.module.chat.content.adapter.model.message.ContactMessage sticker;
    private final android.widget.FrameLayout container;

    public final android.widget.ImageView stickerView;
    public final com.live.videochat.ui.widgets.drawable.RoundedImageView avatarView;

    /**
     * Starts as -1 with every bit set; the constructor replaces it with 0x2 before the first pass.
     */
    private long dirtyFlags = -1;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ib, 2);
    }

    public static ChatItemReceiverStickerBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the chat_item_receiver_sticker tag, or a RuntimeException is thrown.
        if (!"layout/chat_item_receiver_sticker_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
        return new ChatItemReceiverStickerBinding(bindingComponent, root);
    }
}
