/*
 * Binds a sent video-call chat item, loading the avatar image from the avatarUrl variable through
 * ImageBindingAdapter. setAvatarUrl, reached directly or through setVariable id 17, stores the
 * URL, sets flag 0x1 and requests a rebind. Construction and invalidateAll set 0x4, and
 * executeBindings loads the image when either bit is set. The other views are only exposed as
 * fields.
 */
package com.live.videochat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.live.videochat.module.chat.content.adapter.model.message.DurationMessage;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.meet.videochat.R;

public final class SendVideoCallItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The three id-mapped views take slots 2 to 4; the root and the avatar image, found by
        // tags, take slots 0 and 1.
        sViewsWithIds.put(R.id.ii, 2);
        sViewsWithIds.put(R.id.im, 3);
        sViewsWithIds.put(R.id.ij, 4);
    }
    // views
    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    public final com.live.videochat.ui.widgets.drawable.RoundedImageView avatarImage;
    @NonNull
    public final android.widget.ImageView statusImage;
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    // variables
    @Nullable
    private String mAvatarUrl;
    @Nullable
    private DurationMessage mItem;
    // dirty flags, see the flag mapping below
    private long mDirtyFlags = -1L;

    private SendVideoCallItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (android.widget.TextView) bindings[3];
        this.avatarImage = (com.live.videochat.ui.widgets.drawable.RoundedImageView) bindings[1];
        // The avatar image is located by tag because executeBindings sets its image; that tag is
        // cleared here.
        this.avatarImage.setTag(null);
        this.statusImage = (android.widget.ImageView) bindings[4];
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        setRootTag(root);
        synchronized(this) {
            // Bit 0x4 is the invalidate-all flag, which the 0x5 mask below includes, so the first
            // pass loads the avatar.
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
        // Id 17 is this binding's property id for the avatar URL; observers of the binding are
        // told before the rebind.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The reset happens inside the lock, so a setAvatarUrl arriving during this pass sets
            // its bit again for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String avatarUrl = mAvatarUrl;

        // Example: setAvatarUrl(u) gives flags 0x1, and 0x1 & 0x5 is nonzero, so the image loads;
        // a null URL is passed to loadImage as is.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageBindingAdapter.loadImage(this.avatarImage, avatarUrl);
        }
    }

    // variable ids: 17 is the avatar url, 29 the item
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            // A non-String value fails this cast with a ClassCastException.
            setAvatarUrl((String) variable);
        }
        else if (29 == variableId) {
            this.mItem = (DurationMessage) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @NonNull
    public static SendVideoCallItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/chat_item_send_video_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SendVideoCallItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): avatarUrl
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
