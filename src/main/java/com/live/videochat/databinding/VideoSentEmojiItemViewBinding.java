/*
 * Binds a sent-emoji chat row whose only bound value is the current user's avatar from
 * LiveUtils.getCurrentUserAvatarUrl. It is loaded whenever bit 1, set by the constructor or
 * invalidateAll, is present during executeBindings. emojiImage is located by id through
 * sViewsWithIds and exposed without any binding. setVariable accepts no variables, and bind checks
 * the root's layout tag before constructing.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

public final class VideoSentEmojiItemViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.ll is paired with slot 2, which the constructor casts to ImageView as emojiImage.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RoundedImageView avatar;
    public final ImageView emojiImage;
    // Bits of the bindings that still have to be executed
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.ll, 2);
    }

    private VideoSentEmojiItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.avatar = (RoundedImageView) bindings[1];
        this.avatar.setTag(null);
        this.emojiImage = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 1 stands only for the avatar load. No setter exists, so nothing else sets it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so an invalidateAll arriving mid-pass triggers
        // another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The avatar reloads only on the first pass or after invalidateAll, never per message.
        if ((dirtyFlags & 1) != 0) {
            ImageBindingAdapter.loadImage(this.avatar, LiveUtils.getCurrentUserAvatarUrl());
        }
    }

    public static VideoSentEmojiItemViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag string is accepted. Otherwise it throws with
        // the found tag.
        if ("layout/video_sent_emoji_item_view_0".equals(view.getTag())) {
            return new VideoSentEmojiItemViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldId) {
        return false;
    }
}
