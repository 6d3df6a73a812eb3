/*
 * Binds one image URL to an ImageView. setThumb stores the URL and sets a dirty bit.
 * executeBindings then calls ImageBindingAdapter.loadImage whenever that bit or the full-refresh
 * bit is set. The value reaches the view only through setThumb, because setVariable handles no
 * ids.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;

/**
 * Binding for layout/view_image_view_0 (R.layout.h1): the material image shown in the call content
 * frame; the root is the view placed in the frame, its child ImageView loads the thumb URL.
 */
public final class MaterialBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final FrameLayout contentView;
    public final ImageView thumbView;

    /**
     * Null until setThumb is called, and it is passed to loadImage as it is.
     */
    private String mThumb;

    /**
     * Bits: 0x1 is a new thumb and 0x2 is a full refresh from invalidateAll. Every bit starts set.
     */
    private long mDirtyFlags = -1;

    private MaterialBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Index 0 is the root itself, so contentView is the view the caller places in a parent.
        this.contentView = (FrameLayout) bindings[0];
        this.contentView.setTag(null);
        this.thumbView = (ImageView) bindings[1];
        this.thumbView.setTag(null);
        setRootTag(root);
        // The first rebind sees 0x2 and calls loadImage with whatever mThumb holds by then, null
        // if setThumb has not run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // The thumb has no variable id, so every id returns false and the image can only be set
        // through setThumb.
        return false;
    }

    public void setThumb(String thumb) {
        this.mThumb = thumb;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps a setThumb that arrives during this run
            // for the next pass.
            mDirtyFlags = 0;
        }
        // 0x3 covers both bits. For example, setThumb alone leaves 0x1, and 0x1 & 0x3 is nonzero,
        // so the image reloads.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.loadImage(this.thumbView, mThumb);
        }
    }

    public static MaterialBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted.
        if (!"layout/view_image_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MaterialBinding(bindingComponent, view);
    }
}
