/*
 * Binds a sent gift row with two variables: id 17 for an image URL and id 29 for a
 * TranslatableMessage. Each setter stores its value, sets its own bit in mDirtyFlags under this
 * object's lock, notifies listeners and schedules a rebind. executeBindings snapshots and clears
 * the bits, then reloads the gift icon, the picture or both, depending on which bits were set.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.live.videochat.module.chat.content.adapter.SendStateView;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

/**
 * Binding for a sent gift row. The gift icon comes from gift.url (the icon that fillPropInfo puts
 * there) and the picture from the image URL variable.
 */
public final class SendGiftItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives mapBindings slot 3 to sendState and slot 4 to giftContainer; slots 1 and 2 hold the
     * bound giftIcon and picture.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout giftContainer;
    private final ImageView giftIcon;
    private String mImageUrl;
    private TranslatableMessage mGift;
    /**
     * Bit 1 marks a new image URL, bit 2 a new gift and bit 4 a full rebind; the constructor
     * replaces the initial -1 with 4.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout mRoot;
    public final RoundedImageView picture;
    public final SendStateView sendState;

    static {
        sViewsWithIds.put(R.id.send_state_view, 3);
        sViewsWithIds.put(R.id.ic, 4);
    }

    public static SendGiftItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag, or one naming another layout, fails equals and reaches the exception.
        if ("layout/chat_item_send_gift_0".equals(view.getTag())) {
            return new SendGiftItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private SendGiftItemBinding(DataBindingComponent bindingComponent,
                                View root) {
        // Zero observed-field slots, so onFieldChange has nothing to route and returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.giftContainer = (FrameLayout) bindings[4];
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.giftIcon = (ImageView) bindings[1];
        this.giftIcon.setTag(null);
        this.sendState = (SendStateView) bindings[3];
        this.picture = (RoundedImageView) bindings[2];
        this.picture.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Flag a full rebind so that both images load on the first pass without any setter
            // being called.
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
                setImageUrl((String) variable);
                break;
            case 29:
                setGift((TranslatableMessage) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public final void setImageUrl(String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public final void setGift(TranslatableMessage Gift) {
        this.mGift = Gift;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int localFieldId2) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        String ImageUrl;
        String giftIconUrl;
        TranslatableMessage gift = null;
        // Snapshot and clear under the lock, so bits set during the update wait for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ImageUrl = this.mImageUrl;
        gift = this.mGift;
        // Mask 6 means bit 2 or bit 4, so a new gift or a full rebind reloads the icon; a null
        // gift loads a null URL.
        if ((dirtyFlags & 6) != 0) {
            if (gift != null) {
                giftIconUrl = gift.url;
            } else {
                giftIconUrl = null;
            }
            ImageBindingAdapter.loadImage(this.giftIcon, giftIconUrl);
        }
        // Mask 5 means bit 1 or bit 4. Example: setImageUrl alone leaves bit 1, so 1 & 5 = 1
        // reloads the picture while 1 & 6 = 0 skips the icon.
        if ((dirtyFlags & 5) != 0) {
            ImageBindingAdapter.loadImage(this.picture, ImageUrl);
        }
    }
}
