/*
 * Binds one sticker cell. A VCProto.Material is stored by setMaterial or setVariable, and
 * executeBindings() hands it to ImageBindingAdapter.bindMaterial for the single ImageView. Two
 * dirty bits drive this: bit 1 for a new material and bit 2 for a full invalidation, and either
 * one makes the next pass rebind. The constructor and invalidateAll() set bit 2, so the image is
 * refreshed even if no material was ever supplied.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.live.videochat.module.api.protocol.nano.VCProto;

public final class ItemStickerImageBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * No ids are mapped. The image reaches slot 1 through its tag, and that tag is cleared after
     * mapping.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView image;
    private VCProto.Material material;
    private long mDirtyFlags = -1;
    private final FrameLayout mRootLayout;

    private ItemStickerImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 rather than bit 1 makes the first executeBindings() bind the image even if
            // setMaterial is never called, passing a null material.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public static ItemStickerImageBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_sticker_image_0".equals(view.getTag())) {
            return new ItemStickerImageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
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

    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only id 27 is accepted; any other id returns false and leaves the material
            // untouched. A value of the wrong type fails the cast with a ClassCastException.
            case 27:
                setMaterial((VCProto.Material) variable);
                return true;
            default:
                return false;
        }
    }

    public final void setMaterial(VCProto.Material material) {
        this.material = material;
        synchronized (this) {
            // OR-ing keeps a pending bit 2 from the constructor or invalidateAll(), so calling the
            // setter before the first pass still leads to one rebind that covers both reasons.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected final void executeBindings() {
        long dirtyFlags;
        VCProto.Material material;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and reset under the lock, so a setter that runs during the pass
            // sets its bit again and schedules another pass.
            this.mDirtyFlags = 0;
        }
        material = this.material;
        // Mask 3 covers both bits. After setMaterial alone the flags are 1, and 1 & 3 = 1, so
        // bindMaterial runs. With flags 0 the call is skipped.
        if ((dirtyFlags & 3) != 0) {
            com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter.bindMaterial(this.image, material);
        }
    }
}
