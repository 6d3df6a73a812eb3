/*
 * Binds a sent sticker row: variable id 17 carries the avatar URL and id 29 a ContactMessage
 * loaded into stickerView. Both paths store the value, set a bit in mDirtyFlags under this
 * object's lock, notify listeners and schedule a rebind. executeBindings snapshots and clears the
 * bits, then reloads the sticker, the avatar or both.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.live.videochat.module.chat.content.adapter.SendStateView;
import com.live.videochat.module.chat.content.adapter.model.message.ContactMessage;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

/**
 * Binding for a sent sticker row. The sticker comes from the item's phone field, which holds the
 * sticker's URL, and the avatar from a URL.
 */
public final class SendStickerItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives mapBindings slot 3 to sendState; slots 1 and 2 hold the bound stickerView and avatar.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RoundedImageView avatar;
    private String mAvatarUrl;
    private ContactMessage mSticker;
    /**
     * Bit 1 marks a new avatar URL, bit 2 a new item and bit 4 a full rebind; the constructor
     * replaces the initial -1 with 4.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout mRoot;
    public final SendStateView sendState;
    public final ImageView stickerView;

    static {
        sViewsWithIds.put(R.id.send_state_view, 3);
    }

    public static SendStickerItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag, or one naming another layout, fails equals and reaches the exception.
        if ("layout/chat_item_send_sticker_0".equals(view.getTag())) {
            return new SendStickerItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private SendStickerItemBinding(DataBindingComponent bindingComponent,
                                   View root) {
        // No observed-field slots, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.sendState = (SendStateView) bindings[3];
        this.stickerView = (ImageView) bindings[1];
        this.stickerView.setTag(null);
        this.avatar = (RoundedImageView) bindings[2];
        this.avatar.setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 17:
                setAvatarUrl((String) variable);
                break;
            case 29:
                this.mSticker = (ContactMessage) variable;
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                notifyPropertyChanged(29);
                super.requestRebind();
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public final void setAvatarUrl(String AvatarUrl) {
        this.mAvatarUrl = AvatarUrl;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int localFieldId2) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        String AvatarUrl;
        String stickerUrl;
        ContactMessage sticker = null;
        // Snapshot and clear under the lock, so bits set during the update wait for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AvatarUrl = this.mAvatarUrl;
        sticker = this.mSticker;
        // Mask 6 means bit 2 or bit 4: a new item or a full rebind reloads the sticker.
        if ((dirtyFlags & 6) != 0) {
            // A null item passes a null path to loadImage.
            if (sticker != null) {
                stickerUrl = sticker.phone;
            } else {
                stickerUrl = null;
            }
            ImageBindingAdapter.loadImage(this.stickerView, stickerUrl);
        }
        // Mask 5 means bit 1 or bit 4. Example: setAvatarUrl alone leaves bit 1, so 1 & 5 = 1
        // reloads the avatar while 1 & 6 = 0 leaves the sticker untouched.
        if ((dirtyFlags & 5) != 0) {
            ImageBindingAdapter.loadImage(this.avatar, AvatarUrl);
        }
    }
}
