/*
 * Binds a sent voice-message chat item: the avatar image loads from the avatarUrl variable, and
 * the content text shows the item's start time formatted by TimeFormatter.formatDuration. Each
 * variable has its own dirty bit, 0x1 for the URL and 0x2 for the item, plus 0x4 for a full
 * invalidation. setVariable or setAvatarUrl sets the bit and requests a rebind. executeBindings
 * then updates only the views whose masks match, so a new item does not reload the avatar and a
 * new URL does not reformat the text.
 */
package com.live.videochat.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.live.videochat.module.chat.content.adapter.model.message.VoiceMessage;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.utility.TimeFormatter;
import com.meet.videochat.R;

public final class SendVoiceItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 5 come from ids; slot 1 (content text) and slot 2 (avatar image) are found by
        // tags because executeBindings writes to them.
        sViewsWithIds.put(R.id.in, 3);
        sViewsWithIds.put(R.id.ip, 4);
        sViewsWithIds.put(R.id.il, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final com.live.videochat.ui.widgets.drawable.RoundedImageView avatarImage;
    @NonNull
    public final android.widget.ImageView statusImage;
    @NonNull
    public final com.live.videochat.module.chat.content.adapter.SendStateView sendStateView;
    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // variables
    @Nullable
    private String mAvatarUrl;
    @Nullable
    private VoiceMessage mItem;
    // dirty flags, see the flag mapping below
    private long mDirtyFlags = -1L;

    private SendVoiceItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[4];
        this.statusImage = (android.widget.ImageView) bindings[5];
        this.sendStateView = (com.live.videochat.module.chat.content.adapter.SendStateView) bindings[3];
        this.contentText = (android.widget.TextView) bindings[1];
        this.contentText.setTag(null);
        this.avatarImage = (com.live.videochat.ui.widgets.drawable.RoundedImageView) bindings[2];
        this.avatarImage.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Bit 0x4 belongs to both masks in executeBindings, so the first pass sets the text
            // and loads the avatar.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setAvatarUrl(@Nullable String AvatarUrl) {
        this.mAvatarUrl = AvatarUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property 17 is the avatar URL; observers are notified before the pass is queued.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step keeps a concurrent setter's bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String avatarUrl = mAvatarUrl;
        java.lang.String messageStartTime = null;
        long itemStartTime = 0L;
        VoiceMessage item = mItem;

        // Mask 0x6 selects the item bit or the invalidate-all bit. Example: setVariable(29, m)
        // leaves flags at 0x2, so the text is recomputed, while 0x2 & 0x5 is 0 and the avatar is
        // not reloaded.
        if ((dirtyFlags & 0x6L) != 0) {


            // With a null item the start time stays 0L, so the text is still set, from
            // TimeFormatter.formatDuration(0L).
            if (item != null) {
                // read VoiceMessage.startTime
                itemStartTime = item.startTime;
            }

            messageStartTime = TimeFormatter.formatDuration(itemStartTime);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Uses the same mask as the computation above, so the text is set only when the
            // formatted value was recomputed in this pass.
            TextViewBindingAdapter.setText(this.contentText, messageStartTime);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ImageBindingAdapter.loadImage(this.avatarImage, avatarUrl);
        }
    }

    // variable ids: 17 is the avatar url, 29 the item
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setAvatarUrl((String) variable);
        }
        else if (29 == variableId) {
            // There is no item setter, so the flag, the notification and the rebind are done
            // inline here; a non-VoiceMessage value fails the cast.
            this.mItem = (VoiceMessage) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(29);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @NonNull
    public static SendVoiceItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/chat_item_send_voice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SendVoiceItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): avatarUrl
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
