/*
 * Binds one received-emoji row: it loads an image into the rounded emojiImage view and exposes an
 * overlay image and the root. The constructor and invalidateAll set bit 0x2 and request a rebind.
 * executeBindings takes and clears the flags and, when 0x2 was set, passes emojiImage and the URL
 * from LiveUtils.getProfileAvatarUrl() to ImageBindingAdapter.loadImage. setVariable accepts one
 * variable id and stores its value in emojiUrl.
 */
package com.live.videochat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

/**
 * Binding for layout/video_received_emoji_item_view_0: a RoundedImageView at slot 1 that
 * executeBindings() loads, and an overlay image (R.id.ll) at slot 2.
 */
public final class VideoReceivedEmojiItemViewBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.ll maps to slot 2 (overlay).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll, 2);
    }
    // views
    public final RoundedImageView emojiImage;
    public final ImageView overlay;
    private final LinearLayout rootLayout;
    // variables
    private String emojiUrl;

    private long dirtyFlags = -1;
    private VideoReceivedEmojiItemViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root, emojiImage and overlay.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emojiImage = ((RoundedImageView) bindings[1]);
        // Slot 1 has no entry in the id table; its tag is cleared because executeBindings() writes
        // to it.
        this.emojiImage.setTag(null);
        this.overlay = ((ImageView) bindings[2]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // 0x2 is the full-refresh bit and the only bit that executeBindings tests.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 9 is stored in emojiUrl without setting a dirty bit or requesting a rebind, so by
        // itself it does not schedule a pass; any other id returns false. A value that is not a
        // String throws ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 9 :
                this.emojiUrl = (String) variable;
                break;
            default :
                variableSet = false;
                break;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    // Loads only on a full refresh, that is after construction or invalidateAll.
    if ((dirtyFlags & 0x2L) != 0) {
        com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter.loadImage(this.emojiImage, com.live.videochat.module.live.LiveUtils.getProfileAvatarUrl());
    }
    }
    public static VideoReceivedEmojiItemViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Null and foreign tags throw, which keeps the RoundedImageView cast in the constructor to
        // this layout's views.
        if (!"layout/video_received_emoji_item_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoReceivedEmojiItemViewBinding(bindingComponent, view);
    }

}
