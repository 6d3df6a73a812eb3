/*
 * Binds a sent video row that has no variables and no bound views. It only checks the layout tag,
 * keeps the root FrameLayout and carries out the dirty-flag bookkeeping that the ViewDataBinding
 * base class asks for.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public final class SendVideoItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * There are no id-mapped views, so mapBindings gets a null table and a single slot for the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Only bit 1 is used, standing for a full rebind; the constructor and invalidateAll set it,
     * and executeBindings clears it.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout rootLayout;

    public static SendVideoItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag, or one naming another layout, fails equals and reaches the exception.
        if ("layout/chat_item_send_video_0".equals(view.getTag())) {
            return new SendVideoItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private SendVideoItemBinding(DataBindingComponent bindingComponent,
                                 View root) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int localFieldId2) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
