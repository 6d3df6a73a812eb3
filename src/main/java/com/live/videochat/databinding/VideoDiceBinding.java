/*
 * Gives typed access to the dice image in the video_dice layout through the diceImage field. The
 * constructor finds the views with mapBindings, sets bit 0x1 and requests a rebind, and
 * invalidateAll does the same. hasPendingBindings stays true until executeBindings resets the
 * flags. bind is the entry point and rejects any view whose tag is not the layout marker.
 */
package com.live.videochat.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.meet.videochat.R;

/**
 * Binding for layout/video_dice_0 with no variables or expressions, so executeBindings() only
 * clears flags.
 */
public final class VideoDiceBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.s9 maps to slot 1, which becomes diceImage; slot 0 is the root ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.s9, 1);
    }
    // views
    public final ImageView diceImage;
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;
    private VideoDiceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 slots: the root and the one id in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.diceImage = ((ImageView) bindings[1]);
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
        // The layout declares no variables, so every id is reported as not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    public static VideoDiceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with a null or foreign tag throws, with that tag in the message, before any cast
        // is attempted.
        if (!"layout/video_dice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoDiceBinding(bindingComponent, view);
    }

}
