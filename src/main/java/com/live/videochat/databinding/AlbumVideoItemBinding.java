/*
 * Wraps an inflated album video cell, exposing its image plus two plain View overlays for cover
 * and lock. bind admits only a root tagged with this layout's tag, and the constructor maps four
 * tagged views, clears their tags, binds itself to the root and marks itself dirty.
 * executeBindings sets no view state, so callers toggle the overlays through the fields.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Binding for layout/view_album_video_0 (R.layout.gt): one video of an album, with the cover and
 * lock marks.
 */
public final class AlbumVideoItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout mboundView0;
    public final ImageView imageView;
    public final View coverView;
    public final View lockView;

    /**
     * The initial -1 means every bit is dirty; only bit 0x1 is ever set afterwards.
     */
    private long mDirtyFlags = -1;

    private AlbumVideoItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 3 hold the root, image, cover and lock views in that order.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.coverView = (View) bindings[2];
        this.coverView.setTag(null);
        this.lockView = (View) bindings[3];
        this.lockView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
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
        // Only clears the flag under the lock, because there is no data to push into the views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static AlbumVideoItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws with the actual tag in the message, so a wrong layout passed in fails at once.
        if (!"layout/view_album_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AlbumVideoItemBinding(bindingComponent, view);
    }
}
