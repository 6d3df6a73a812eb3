/*
 * Wraps one emoji item view from the video_emoji_item layout and exposes its image as emojiImage.
 * It only tracks whether a pass is due: bit 0x1 is set on construction and by invalidateAll, and
 * executeBindings clears it without changing any view. bind checks the layout tag before it
 * constructs the binding.
 */
package com.live.videochat.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.meet.videochat.R;

public final class VideoEmojiItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.se maps to slot 1 (emojiImage); slot 0 is the root ConstraintLayout, which is found
     * without the table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.se, 1);
    }
    // views
    public final ImageView emojiImage;
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;
    private VideoEmojiItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 is the slot count and must cover the highest slot in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.emojiImage = ((ImageView) bindings[1]);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, so hasPendingBindings turns false after the first pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    public static VideoEmojiItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Null and mismatched tags both throw, and the message carries the actual tag.
        if (!"layout/video_emoji_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoEmojiItemBinding(bindingComponent, view);
    }

}
