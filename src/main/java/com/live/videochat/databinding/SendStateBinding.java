/*
 * Exposes the progress bar and the retry ImageView of an inflated FrameLayout to callers; the
 * binding itself sets no values. A static id map lets mapBindings locate the retry view by its id,
 * while the root and the progress bar are found by binding tags. After bind has checked the layout
 * tag, construction maps the three views and requests a rebind, which only clears the dirty flag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meet.videochat.R;

/**
 * Binding for layout/view_send_state_0 (R.layout.h7): the sending state of a message: progress or
 * the retry button.
 */
public final class SendStateBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the view with id R.id.td into slot 2, the slot read below as retryButton.
        sViewsWithIds.put(R.id.td, 2);
    }

    private final FrameLayout mboundView0;
    public final ProgressBar sendingIndicator;
    public final ImageView retryButton;

    private long mDirtyFlags = -1;

    private SendStateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendingIndicator = (ProgressBar) bindings[1];
        this.sendingIndicator.setTag(null);
        // This view was matched by id rather than by a binding tag, so no setTag(null) is done for
        // it and its own tag is left alone.
        this.retryButton = (ImageView) bindings[2];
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static SendStateBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_send_state_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SendStateBinding(bindingComponent, view);
    }
}
