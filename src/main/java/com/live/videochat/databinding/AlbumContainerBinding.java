/*
 * Gives callers typed access to an inflated album block's root layout, title, count and flexbox.
 * bind checks the root's layout tag, and the constructor finds the tagged views, clears their
 * tags, then marks the binding dirty and requests a rebind. With no variables or observed fields,
 * executeBindings only clears the dirty flag, so callers fill the views themselves.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding for layout/view_album_0 (R.layout.gq, also named album_container): an album block's
 * title and count over the box of its items.
 */
public final class AlbumContainerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    public final TextView titleText;
    public final TextView countText;
    public final FlexboxLayout flexbox;

    /**
     * All bits are set until the constructor's invalidateAll narrows this to 0x1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    private AlbumContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots are filled by binding tag: 0 is the root, and 1 to 3 are the title, count and
        // flexbox. A view of the wrong type fails the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.countText = (TextView) bindings[2];
        this.countText.setTag(null);
        this.flexbox = (FlexboxLayout) bindings[3];
        this.flexbox.setTag(null);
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

    public static AlbumContainerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails this check, since equals is called on the literal.
        if (!"layout/view_album_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AlbumContainerBinding(bindingComponent, view);
    }
}
