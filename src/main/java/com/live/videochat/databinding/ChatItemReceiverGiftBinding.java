/*
 * Binds a received gift chat row to a TranslatableMessage item. The gift image is loaded from the
 * item's url, and the avatar from the user profile of the chat manager's primary chat. setItem
 * raises bit 0x2, and a full bind (0x4) covers both images. The user profile is watched as
 * observable slot 0, and a change to its field 0 raises bit 0x1. The primary chat is looked up
 * again on each full bind, and null is passed to the image loader when there is none.
 */
package com.live.videochat.databinding;

import android.view.View;

import com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage;
import com.meet.videochat.R;

public final class ChatItemReceiverGiftBinding extends android.databinding.ViewDataBinding {
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        switch (variableId) {
            // Only variable id 29 is accepted. A value that is not a TranslatableMessage throws
            // ClassCastException.
            case 29 :
                setItem((TranslatableMessage) variable);
                variableSet = true;
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }
    public void setItem(TranslatableMessage Item) {
        this.item = Item;
        synchronized(this) {
            // Raised under the lock that executeBindings() uses, so a change made during a pass is
            // kept for the next one.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private ChatItemReceiverGiftBinding(android.databinding.DataBindingComponent bindingComponent1, View root) {
        // The 1 reserves one observable field slot. onFieldChange maps local slot 0 to
        // onProfileChanged.
        super(bindingComponent1, root, 1);
        // Four slots: bubble, avatar and gift image come from their tags, and the container id ic
        // lands at slot 3.
        final Object[] bindings = mapBindings(bindingComponent1, root, 4, sIncludes, sViewsWithIds);
        this.bubbleLayout = (android.widget.FrameLayout) bindings[0];
        this.bubbleLayout.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[3];
        this.giftImage = (android.widget.ImageView) bindings[2];
        this.giftImage.setTag(null);
        this.avatarView = (com.live.videochat.ui.widgets.drawable.RoundedImageView) bindings[1];
        this.avatarView.setTag(null);
        setRootTag(root);
        synchronized(this) {
            this.dirtyFlags = 0x4L;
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
        // The item is read once so the url below comes from a single object.
        com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage item = this.item;
        java.lang.String itemUrl = null;

        // The 0x6 mask means an item change or a full bind. A null item leaves itemUrl null, so
        // loadImage then receives null.
        if ((dirtyFlags & 0x6L) != 0) {


                if (item != null) {
                    itemUrl = item.url;
                }
        }

            if((dirtyFlags & 0x4L) != 0) {
                    if(com.live.videochat.module.chat.session.ChatManager.getInstance().primaryChat == null) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
            }
        if ((dirtyFlags & 0x6L) != 0) {
            // The gift image reloads under the same mask. After setItem alone (0x2) only this load
            // runs and the avatar is untouched.
            com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter.loadImage(this.giftImage, itemUrl);
        }
        // The avatar is loaded only on the initial full bind
        if ((dirtyFlags & 0x4L) != 0) {
            // primaryChat is checked for null before userProfile is read. With no primary chat the
            // avatar loader receives null instead of failing.
            com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter.loadImage(this.avatarView, com.live.videochat.module.chat.session.ChatManager.getInstance().primaryChat == null ? null : com.live.videochat.module.chat.session.ChatManager.getInstance().primaryChat.userProfile.getAvatarUrl());
        }
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0 is handled; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onProfileChanged((com.live.videochat.model.UserProfile) object, fieldId);
        }
        return false;
    }
    private boolean onProfileChanged(com.live.videochat.model.UserProfile Profile, int fieldId) {
        switch (fieldId) {
            // Field id 0 raises bit 0x1 and reports the change. Other field ids are ignored and
            // return false.
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage item;
    public final android.widget.FrameLayout container;

    private final android.widget.FrameLayout bubbleLayout;
    private final android.widget.ImageView giftImage;
    public final com.live.videochat.ui.widgets.drawable.RoundedImageView avatarView;

    /**
     * Starts with every bit set until the constructor replaces it with the full-bind bit.
     */
    private long dirtyFlags = -1;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ic, 3);
    }

    public static ChatItemReceiverGiftBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // A root without the chat_item_receiver_gift tag throws before any binding is made.
        if (!"layout/chat_item_receiver_gift_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
        return new ChatItemReceiverGiftBinding(bindingComponent, root);
    }
}
