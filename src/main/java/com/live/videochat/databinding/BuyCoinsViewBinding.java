/*
 * Wraps an inflated coin package card so callers can set its icon, coin count, reward and price
 * through fields. bind verifies the root's layout tag, and the constructor then maps six tagged
 * views, clears their tags and attaches itself to the root before marking itself dirty. The
 * binding carries no variables, so its rebind only resets the dirty flag and all text and images
 * come from callers.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for layout/view_buy_coins_0 (R.layout.gu): one coin package: icon, count, reward and
 * price.
 */
public final class BuyCoinsViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout mboundView0;
    public final LinearLayout contentLayout;
    public final ImageView coinIcon;
    public final TextView coinCountText;
    public final TextView rewardText;
    public final TextView priceText;

    private long mDirtyFlags = -1;

    private BuyCoinsViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the FrameLayout root, 1 the inner LinearLayout, 2 the icon, and 3 to 5
        // the count, reward and price text views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.coinIcon = (ImageView) bindings[2];
        this.coinIcon.setTag(null);
        this.coinCountText = (TextView) bindings[3];
        this.coinCountText.setTag(null);
        this.rewardText = (TextView) bindings[4];
        this.rewardText.setTag(null);
        this.priceText = (TextView) bindings[5];
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only dirty bit this class uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered with this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static BuyCoinsViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_buy_coins_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyCoinsViewBinding(bindingComponent, view);
    }
}
