package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.model.UserProfile;
import com.live.videochat.module.chat.content.adapter.model.message.VoiceMessage;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.live.videochat.utility.TimeFormatter;
import com.meet.videochat.R;

/**
 * Binding for the received voice row. It shows the item's duration and the primary chat's avatar.
 */
public final class ReceiverVoiceItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RoundedImageView avatar;
    public final LinearLayout contentLayout;
    public final TextView durationText;
    private VoiceMessage mItem;
    /**
     * Starts with every bit set, so the binding is pending until the constructor narrows it to bit
     * 4.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout mRoot;
    public final ImageView voiceIcon;

    static {
        // These ids fill slots 3 and 4. Slots 1 and 2 hold the avatar and the duration text.
        sViewsWithIds.put(R.id.ik, 3);
        sViewsWithIds.put(R.id.il, 4);
    }

    public static ReceiverVoiceItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/chat_item_receiver_voice_0".equals(view.getTag())) {
            return new ReceiverVoiceItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private ReceiverVoiceItemBinding(DataBindingComponent bindingComponent,
                                     View root) {
        super(bindingComponent, root, 1);
        // The size of 5 covers the highest slot used, 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.contentLayout = (LinearLayout) bindings[3];
        this.voiceIcon = (ImageView) bindings[4];
        this.durationText = (TextView) bindings[2];
        this.durationText.setTag(null);
        this.avatar = (RoundedImageView) bindings[1];
        this.avatar.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 4 forces both the duration and the avatar to bind on the first pass.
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
                this.mItem = (VoiceMessage) variable;
                synchronized (this) {
                    // Bit 2 marks the item dirty. The rebind request then runs executeBindings
                    // later.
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

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int localFieldId2) {
        switch (localFieldId) {
            case 0:
                return onChangeUserProfile((UserProfile) object, localFieldId2);
            default:
                return false;
        }
    }

    private boolean onChangeUserProfile(UserProfile UserProfile, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 1 marks a profile change. Returning true tells the base class to rebind.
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
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and reset under the lock, so concurrent setters are not lost.
            this.mDirtyFlags = 0;
        }
        String duration = null;
        VoiceMessage Item = this.mItem;
        long recordItemDuration = 0;
        // Mask 6 is item bit 2 or full-bind bit 4. After setVariable alone the flags are 2, and 2
        // & 6 = 2, so the text updates.
        if ((dirtyFlags & 6) != 0) {
            // A null item formats a duration of 0 rather than leaving the previous text.
            if (Item != null) {
                recordItemDuration = Item.duration;
            }
            duration = TimeFormatter.formatDuration(recordItemDuration);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.durationText, duration);
        }
        // Only bit 4 reloads the avatar, and only the constructor sets it here. With flags 2, 2 &
        // 4 = 0 skips it.
        if ((dirtyFlags & 4) != 0) {
            ImageBindingAdapter.loadImage(this.avatar, ChatManager.getInstance().primaryChat.userProfile.getAvatarUrl());
        }
    }
}
