/*
 * Maps a layout tagged with this marker into its root, an image, a plain view and a second image,
 * which callers reach through public fields. No data is bound: bind() checks the tag, the
 * constructor captures the views and requests a rebind, and executeBindings only clears the dirty
 * flag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Binding for layout/dialog_user_guide_video_0 (R.layout.cs): the video guide dialog: an image, a
 * hint and a close button.
 */
public final class VideoGuideBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout mboundView0;
    public final ImageView guideImage;
    public final View hintView;
    public final ImageView closeButton;

    private long mDirtyFlags = -1;

    private VideoGuideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots in binding-tag order: root 0, guide image 1, hint view 2, close button 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.guideImage = (ImageView) bindings[1];
        this.guideImage.setTag(null);
        // This is cast to View only, so any view type in the layout works here.
        this.hintView = (View) bindings[2];
        this.hintView.setTag(null);
        this.closeButton = (ImageView) bindings[3];
        this.closeButton.setTag(null);
        setRootTag(root);
        // Starts the binding pending, with flag 0x1, until the first executeBindings.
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
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static VideoGuideBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_user_guide_video_0".equals(view.getTag())) {
            // A missing or different tag throws with a message naming the tag found; a null tag
            // prints as null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoGuideBinding(bindingComponent, view);
    }
}
