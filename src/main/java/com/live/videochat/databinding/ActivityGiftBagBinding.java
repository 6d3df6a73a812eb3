/*
 * Binds the gift bag layout's four views to public fields. Three are found through the binding
 * tags the layout gives them, and the right image is found through its id R.id.fl, which maps to
 * slot 3. There are no variables, so a binding pass only clears the dirty flag, and bind() refuses
 * a view whose tag names another layout.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meet.videochat.R;

/**
 * Binding for layout/activity_gift_bag_0 (R.layout.a9): the new-user gift bag screen: a clickable
 * full-screen root around a frame with two images.
 */
public final class ActivityGiftBagBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the view with id R.id.fl at slot 3 of the mapBindings array, and that slot becomes
        // rightImage.
        sViewsWithIds.put(R.id.fl, 3);
    }

    public final FrameLayout rootLayout;
    public final FrameLayout contentFrame;
    public final ImageView leftImage;
    public final ImageView rightImage;

    private long mDirtyFlags = -1;

    private ActivityGiftBagBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are four slots: 0 to 2 are filled from tagged views, and 3 from the id table
        // above.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.leftImage = (ImageView) bindings[2];
        this.leftImage.setTag(null);
        // Unlike the three views before it, this view's tag is left alone, because it was found by
        // id and not by tag.
        this.rightImage = (ImageView) bindings[3];
        setRootTag(root);
        // Sets the dirty flag to 1 and schedules the first pass, which only resets it to 0.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Throws with the tag it found when the view was inflated from any other layout.
     */
    public static ActivityGiftBagBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_gift_bag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGiftBagBinding(bindingComponent, view);
    }
}
