/*
 * Exposes a close ImageView, three share-target TextViews and a cancel TextView inside a
 * LinearLayout root, captured from an inflated layout for callers to wire up. The binding has no
 * variables or observed fields. bind checks the layout tag; the constructor maps the six views
 * into fields, strips their marker tags, registers itself on the root and marks itself dirty, and
 * the rebind that follows only clears the flag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for layout/activity_share_0 (R.layout.ap): the share sheet: three targets, cancel and
 * close.
 */
public final class ShareBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    public final ImageView closeButton;
    public final TextView qqButton;
    public final TextView wechatButton;
    public final TextView momentsButton;
    public final TextView cancelButton;

    private long mDirtyFlags = -1;

    private ShareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root, 1 the close icon, 2 to 4 the three share targets and 5 the
        // cancel text; a view of another type in any slot makes its cast throw.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.closeButton = (ImageView) bindings[1];
        this.closeButton.setTag(null);
        this.qqButton = (TextView) bindings[2];
        this.qqButton.setTag(null);
        this.wechatButton = (TextView) bindings[3];
        this.wechatButton.setTag(null);
        this.momentsButton = (TextView) bindings[4];
        this.momentsButton.setTag(null);
        this.cancelButton = (TextView) bindings[5];
        this.cancelButton.setTag(null);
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

    public static ShareBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShareBinding(bindingComponent, view);
    }
}
