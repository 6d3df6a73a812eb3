/*
 * Holds the views of a banner item. The constructor maps three slots: a FrameLayout root exposed
 * as itemLayout and two ImageViews found by id. It then marks itself dirty and requests a rebind.
 * Image content comes through the public fields from outside, and the one dirty bit only records
 * that a pass is pending.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meet.videochat.R;

public final class ItemUserBannerBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView image1;
    public final ImageView image2;
    private long mDirtyFlags = -1;
    public final FrameLayout itemLayout;

    static {
        // The two ids take slots 1 and 2 in the mapBindings array. Slot 0 is the root, giving 3
        // slots in all.
        sViewsWithIds.put(R.id.oh, 1);
        sViewsWithIds.put(R.id.oi, 2);
    }

    private ItemUserBannerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image1 = (ImageView) bindings[1];
        this.image2 = (ImageView) bindings[2];
        this.itemLayout = (FrameLayout) bindings[0];
        // Only the root's tag is cleared; the two images are located by id, not by tag.
        this.itemLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // This is the single dirty bit. hasPendingBindings() returns true until
            // executeBindings() clears it, and executeBindings() touches no views.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public static ItemUserBannerBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_user_banner_0".equals(view.getTag())) {
            return new ItemUserBannerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Every variable id is refused, so any caller of setVariable gets false and nothing is stored.
     */
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
