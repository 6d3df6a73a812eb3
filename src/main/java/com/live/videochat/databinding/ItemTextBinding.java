/*
 * Binds one chat message row. setChatMessage or setVariable stores a MessageAction, and
 * executeBindings() copies its payload string into the single TextView. Bit 1 marks a newly set
 * message and bit 2 a full invalidation; the constructor and invalidateAll() use bit 2, so the
 * text is written at least once. A missing message produces null text instead of leaving the old
 * value in place.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.live.videochat.module.chat.action.MessageAction;

public final class ItemTextBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView messageText;
    private MessageAction chatMessage;
    private long mDirtyFlags = -1;
    private final FrameLayout mRootLayout;

    private ItemTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 makes the first executeBindings() set the text even before setChatMessage is
            // called, with a null payload.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public static ItemTextBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_text_0".equals(view.getTag())) {
            return new ItemTextBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 23 is the only variable this layout takes. A value that is not a MessageAction
            // throws ClassCastException at the cast.
            case 23:
                setChatMessage((MessageAction) variable);
                return true;
            default:
                return false;
        }
    }

    public final void setChatMessage(MessageAction chatMessage) {
        this.chatMessage = chatMessage;
        synchronized (this) {
            // OR keeps any pending bit 2, so calling the setter before the first pass still ends
            // in a single rebind.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected final void executeBindings() {
        long dirtyFlags;
        String chatMessageGetPayload = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Resetting inside the lock lets a setter that runs mid-pass set its bit again and
            // schedule another pass.
            this.mDirtyFlags = 0;
        }
        MessageAction chatMessage = this.chatMessage;
        // The payload is read only when a bit is set and a message exists; otherwise
        // chatMessageGetPayload stays null. Example: constructor flags 2 and no message give 2 & 3
        // = 2 with a null message, so setText receives null.
        if ((dirtyFlags & 3) != 0 && chatMessage != null) {
            chatMessageGetPayload = chatMessage.getPayload();
        }
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, chatMessageGetPayload);
        }
    }
}
