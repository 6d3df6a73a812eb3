/*
 * Binds a sent text chat row from a TranslatedMessage, showing only its original text in text next
 * to the current user's avatar from LiveUtils.getCurrentUserAvatarUrl. Setting variable 45 stores
 * the item and sets bit 1 in dirtyFlags. Bit 2, set by the constructor and invalidateAll, marks
 * everything dirty. executeBindings snapshots and clears the flags under the lock, reloads the
 * avatar only on bit 2 and rebinds the text on either bit. bind checks the root's layout tag
 * first.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;

public final class VideoSentTextItemViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are located by id, so all 3 slots come from the layout's tagged views.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final RoundedImageView avatar;
    public final TextView text;
    // Bits of the bindings that still have to be executed
    private long dirtyFlags = -1;
    /**
     * While this is null, text is bound to null.
     */
    private TranslatedMessage item;
    private final LinearLayout rootLayout;

    private VideoSentTextItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.avatar = (RoundedImageView) bindings[1];
        this.avatar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.text = (TextView) bindings[2];
        this.text.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 passes both mask 2 and mask 3, so the first pass loads the avatar and binds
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
        // Handled inline. A value that is not a TranslatedMessage throws ClassCastException, and
        // other ids return false.
        switch (variableId) {
            case 45:
                this.item = (TranslatedMessage) variable;
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                notifyPropertyChanged(45);
                super.requestRebind();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String textItemOriginalText = null;
        // Snapshot and clear under the lock, so an item set during the pass marks bit 1 for the
        // next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TranslatedMessage item = this.item;
        // originalText is read only when the item group is dirty and the item is non-null.
        // Otherwise the local stays null, which is what a null item binds.
        if ((3 & dirtyFlags) != 0 && item != null) {
            textItemOriginalText = item.originalText;
        }
        // Only the initial pass or invalidateAll reloads the avatar. A new item does not.
        if ((2 & dirtyFlags) != 0) {
            ImageBindingAdapter.loadImage(this.avatar, LiveUtils.getCurrentUserAvatarUrl());
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.text, textItemOriginalText);
        }
    }

    public static VideoSentTextItemViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag string is accepted. Otherwise it throws with
        // the found tag.
        if ("layout/video_sent_text_item_view_0".equals(view.getTag())) {
            return new VideoSentTextItemViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldId) {
        return false;
    }
}
