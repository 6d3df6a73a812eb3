/*
 * Gives callers typed access to a close ImageView, a RecyclerView and a link TextView inside a
 * LinearLayout root, all gathered in one mapBindings pass. No variables or observed fields exist.
 * bind checks the layout tag; the constructor maps the four views into fields, clears their marker
 * tags, attaches the binding to the root and requests a rebind that only resets the dirty flag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for layout/dialog_video_vip_subscribe_0 (R.layout.cw): the VIP package list of a call,
 * with its close button and link.
 */
public final class SkuListDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    public final ImageView closeButton;
    public final RecyclerView skuRecyclerView;
    public final TextView linkText;

    private long mDirtyFlags = -1;

    private SkuListDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root in 0, then the close icon, the list and the link text in 1 to 3,
        // each cast to the type its field declares.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.closeButton = (ImageView) bindings[1];
        this.closeButton.setTag(null);
        this.skuRecyclerView = (RecyclerView) bindings[2];
        this.skuRecyclerView.setTag(null);
        this.linkText = (TextView) bindings[3];
        this.linkText.setTag(null);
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
        // Every variable id gets false, since the layout binds none.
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

    public static SkuListDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_video_vip_subscribe_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SkuListDialogBinding(bindingComponent, view);
    }
}
