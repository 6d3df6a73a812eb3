/*
 * Binds the activity_reward_notvip layout, with a FrameLayout root and four mapped views:
 * frameContainer, ivIcon, tvTitle and tvSubtitle. Each id gets a slot from 1 to 4, and the
 * constructor casts the 5-slot array filled by mapBindings. bind() checks the root tag first. No
 * data is bound; each pass only resets the dirty flag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meet.videochat.R;

public final class ActivityRewardNotvipBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout frameContainer;
    public final ImageView ivIcon;
    private long mDirtyFlags = -1;
    private final FrameLayout rootLayout;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    static {
        sViewsWithIds = new SparseIntArray();
        // tvSubtitle is slot 1, ivIcon 2, tvTitle 3 and frameContainer 4, and the constructor
        // casts rely on these numbers.
        sViewsWithIds.put(R.id.y, 1);
        sViewsWithIds.put(R.id.gp, 2);
        sViewsWithIds.put(R.id.gq, 3);
        sViewsWithIds.put(R.id.gr, 4);
    }

    private ActivityRewardNotvipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array is one longer than the table because slot 0 holds the root.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The root is private; frameContainer, at slot 4, is a separate FrameLayout inside it.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameContainer = (FrameLayout) bindings[4];
        this.ivIcon = (ImageView) bindings[2];
        this.tvTitle = (TextView) bindings[3];
        this.tvSubtitle = (TextView) bindings[1];
        setRootTag(root);
        synchronized(this) {
            // Any non-zero value reads as pending until executeBindings() stores 0.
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
        boolean z = true;
        synchronized(this) {
            if (this.mDirtyFlags == 0) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityRewardNotvipBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag ends in the RuntimeException below.
        if ("layout/activity_reward_notvip_0".equals(view.getTag())) {
            return new ActivityRewardNotvipBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
