/*
 * Binds a received video-call chat row: it maps the inflated views into fields and loads the
 * avatar. The avatar URL comes from the primary chat of the shared ChatManager singleton, not from
 * the bound item. Setters and change callbacks record pending work as bits in mDirtyFlags under
 * this object's lock. executeBindings snapshots and clears those bits, then applies what the
 * snapshot marks.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.model.UserProfile;
import com.live.videochat.module.chat.content.adapter.model.message.DurationMessage;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

public final class ReceiverVideoCallItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives mapBindings slots 2, 3 and 4 to the views with these ids, which fill contentLayout,
     * callIcon and statusText in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RoundedImageView avatar;
    public final ImageView callIcon;
    public final LinearLayout contentLayout;
    private DurationMessage mItem;
    /**
     * Bit 1 marks a user-profile change and bit 4 a full rebind; the constructor replaces the
     * initial -1 with 4.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout mRoot;
    public final TextView statusText;

    static {
        sViewsWithIds.put(R.id.ii, 2);
        sViewsWithIds.put(R.id.ij, 3);
        sViewsWithIds.put(2131820882, 4);
    }

    public static ReceiverVideoCallItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag, or one naming another layout, fails equals and reaches the exception.
        if ("layout/chat_item_receiver_video_call_0".equals(view.getTag())) {
            return new ReceiverVideoCallItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private ReceiverVideoCallItemBinding(DataBindingComponent bindingComponent,
                                         View root) {
        // The 1 reserves one observed-field slot, which onFieldChange sees as local id 0.
        super(bindingComponent, root, 1);
        // Slot 0 is the root, slot 1 the avatar, and slots 2 to 4 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.statusText = (TextView) bindings[4];
        this.avatar = (RoundedImageView) bindings[1];
        this.avatar.setTag(null);
        this.callIcon = (ImageView) bindings[3];
        this.contentLayout = (LinearLayout) bindings[2];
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
            case 29:
                this.mItem = (DurationMessage) variable;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int localFieldId2) {
        switch (localFieldId) {
            case 0:
                return onChangeUserProfile((UserProfile) object, localFieldId2);
            default:
                return false;
        }
    }

    /**
     * Field id 0 sets bit 1 and returns true so a rebind is scheduled; other field ids return
     * false.
     */
    private boolean onChangeUserProfile(UserProfile UserProfile, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        boolean isNull;
        // Snapshot and clear under the lock, so bits set while views are updating wait for the
        // next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String AvatarUrl = null;
        // Only bit 4, which the constructor and invalidateAll set, leads to any work in this
        // method.
        if ((dirtyFlags & 4) != 0) {
            if ((dirtyFlags & 4) != 0) {
                isNull = ChatManager.getInstance().primaryChat == null;
                if ((dirtyFlags & 4) != 0) {
                    if (isNull) {
                        dirtyFlags |= 16;
                    } else {
                        dirtyFlags |= 8;
                    }
                }
            }
            // With no primary chat, AvatarUrl stays null and loadImage receives null.
            if (ChatManager.getInstance().primaryChat != null) {
                AvatarUrl = ChatManager.getInstance().primaryChat.userProfile.getAvatarUrl();
            }
        }
        if ((dirtyFlags & 4) != 0) {
            ImageBindingAdapter.loadImage(this.avatar, AvatarUrl);
        }
    }
}
