/*
 * Holds the views of a locked video card. The constructor maps eleven slots: a private FrameLayout
 * root and ten views found by id. These are cover, play, lock and blur icons, price, title, time
 * and tip texts, a container and an info layout. It then marks itself dirty and requests a rebind.
 * No data is bound, so callers drive every view through the public fields, and the dirty bit only
 * tracks whether a pass is pending.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meet.videochat.R;

public final class LayoutAnchorVideoLockedBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView blurIcon;
    public final ImageView cover;
    public final RelativeLayout container;
    public final ImageView lockIcon;
    public final LinearLayout infoLayout;
    public final ImageView playIcon;
    public final TextView priceText;
    public final TextView timeText;
    public final TextView tipText;
    public final TextView titleText;
    private final FrameLayout root;
    private long mDirtyFlags = -1;

    static {
        // Each id gets the slot written next to it, 1 through 10, and the constructor casts each
        // slot to its view type. A layout whose view at one of these ids has another type fails
        // with ClassCastException.
        sViewsWithIds.put(R.id.hf, 1);
        sViewsWithIds.put(R.id.oq, 2);
        sViewsWithIds.put(R.id.t, 3);
        sViewsWithIds.put(R.id.or, 4);
        sViewsWithIds.put(R.id.os, 5);
        sViewsWithIds.put(R.id.ot, 6);
        sViewsWithIds.put(R.id.mk, 7);
        sViewsWithIds.put(R.id.ou, 8);
        sViewsWithIds.put(R.id.kq, 9);
        sViewsWithIds.put(R.id.ov, 10);
    }

    private LayoutAnchorVideoLockedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // The slots are read out of order, but each field pairs with the slot its id was given in
        // the static map, such as blurIcon with slot 9 and cover with slot 1.
        this.blurIcon = (ImageView) bindings[9];
        this.cover = (ImageView) bindings[1];
        this.container = (RelativeLayout) bindings[5];
        this.infoLayout = (LinearLayout) bindings[8];
        this.lockIcon = (ImageView) bindings[6];
        this.playIcon = (ImageView) bindings[2];
        this.priceText = (TextView) bindings[3];
        this.root = (FrameLayout) bindings[0];
        // Only the root has its tag cleared; the other ten views are reached by id.
        this.root.setTag(null);
        this.timeText = (TextView) bindings[7];
        this.tipText = (TextView) bindings[10];
        this.titleText = (TextView) bindings[4];
        setRootTag(root);
        synchronized (this) {
            // This is the single dirty bit, and executeBindings() only clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public static LayoutAnchorVideoLockedBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/layout_anchor_video_locked_0".equals(view.getTag())) {
            return new LayoutAnchorVideoLockedBinding(bindingComponent, view);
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
     * No variable id is accepted, so setVariable always returns false and stores nothing.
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
