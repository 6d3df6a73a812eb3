/*
 * Shows an icon of a chosen size in a container that is either visible or gone. Each of the three
 * setters stores its value, sets its own dirty bit and requests a rebind, and executeBindings
 * applies only the parts whose bits are set. A generic binder can supply the drawable id through
 * setVariable.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.live.videochat.support.mvvm.bindingadapter.ViewBindingAdapter;

/**
 * Binding for layout/fix_image_item_0 (R.layout.d1): the "no sticker" cell of the camera: an icon
 * of a given size, shown when showNone is set.
 */
public final class StickerIconItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout mboundView0;
    public final ImageView iconView;

    private Integer mItem;
    private int mIconSize;
    private boolean mShowNone;

    /**
     * Bits: 0x1 item, 0x2 icon size, 0x4 showNone, 0x8 everything; -1 until the constructor's
     * invalidateAll sets 0x8.
     */
    private long mDirtyFlags = -1;

    private StickerIconItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the icon at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in every mask of executeBindings, so a full invalidation reapplies the
            // drawable, the size and the visibility.
            mDirtyFlags = 0x8L;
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
        // 42 is the item that BaseBindingBinder sets: the icon's drawable id.
        if (variableId == 42) {
            setItem((Integer) variable);
            return true;
        }
        return false;
    }

    public void setItem(Integer item) {
        this.mItem = item;
        synchronized (this) {
            // Or-ing keeps other pending bits, so several setters called before one frame merge
            // into a single rebind.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setIconSize(int iconSize) {
        this.mIconSize = iconSize;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public void setShowNone(boolean showNone) {
        this.mShowNone = showNone;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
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
            // Snapshot and clear under the lock, so a setter called while the views update
            // schedules a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // safeUnbox turns a null item into 0 instead of throwing.
            this.iconView.setImageResource(safeUnbox(mItem));
        }
        // Example: after setIconSize alone the flags are 0x2; both 0x2 & 0x9 and 0x2 & 0xc are 0,
        // so only the width and height are applied.
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.android_layout_width(this.iconView, mIconSize);
            ViewBindingAdapter.android_layout_height(this.iconView, mIconSize);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // When showNone is false the container is GONE and takes no layout space; since the
            // field defaults to false, the first rebind hides it unless setShowNone(true) came
            // first.
            this.mboundView0.setVisibility(mShowNone ? View.VISIBLE : View.GONE);
        }
    }

    public static StickerIconItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fix_image_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StickerIconItemBinding(bindingComponent, view);
    }
}
