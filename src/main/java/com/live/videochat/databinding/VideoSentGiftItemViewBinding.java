/*
 * Binds a sent-gift chat row: the current user's avatar from LiveUtils and the content string in
 * text. setContent sets bit 1 in dirtyFlags, while the constructor and invalidateAll set bit 2.
 * executeBindings snapshots and clears the flags under the lock, reloads the avatar only for bit 2
 * and sets the text for either bit. giftImage is located by id through sViewsWithIds and is not
 * bound here. bind checks the root's layout tag before constructing.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

public final class VideoSentGiftItemViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RoundedImageView avatar;
    public final ImageView giftImage;
    public final TextView text;
    private String content;
    // Bits of the bindings that still have to be executed
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        // R.id.lo is paired with slot 3, which the constructor casts to ImageView as giftImage.
        sViewsWithIds.put(R.id.lo, 3);
    }

    private VideoSentGiftItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, the avatar at 1, text at 2, and giftImage at 3 from
        // sViewsWithIds. giftImage's tag is left unchanged.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatar = (RoundedImageView) bindings[1];
        this.avatar.setTag(null);
        this.giftImage = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.text = (TextView) bindings[2];
        this.text.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 is inside both mask 2 and mask 3, so the first pass loads the avatar and sets
            // the text.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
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
        // Id 31 routes to setContent. A non-String value throws ClassCastException at the cast,
        // and other ids return false.
        switch (variableId) {
            case 31:
                setContent((String) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Marks only bit 1, so the next pass updates text without reloading the avatar.
     */
    public void setContent(String content) {
        this.content = content;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read after the flags are cleared. A setContent racing with this pass still leaves bit 1
        // set afterwards, so the next pass shows its value.
        String stringContent = this.content;
        if ((2 & dirtyFlags) != 0) {
            ImageBindingAdapter.loadImage(this.avatar, LiveUtils.getCurrentUserAvatarUrl());
        }
        // Mask 3 is true for a content change (bit 1) or full invalidation (bit 2).
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.text, stringContent);
        }
    }

    public static VideoSentGiftItemViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag string is accepted. Otherwise it throws with
        // the found tag.
        if ("layout/video_sent_gift_item_view_0".equals(view.getTag())) {
            return new VideoSentGiftItemViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldId) {
        return false;
    }
}
