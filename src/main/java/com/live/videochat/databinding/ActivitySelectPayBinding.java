/*
 * Binds the activity_select_pay layout, a RelativeLayout root with an icon, two text views and two
 * LinearLayouts exposed as fields. Five ids take slots 1 to 5 of a 6-slot array, and the
 * constructor casts each one. bind() verifies the tag before building. No data is bound; the dirty
 * flag only tracks whether a pass is pending.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meet.videochat.R;

public final class ActivitySelectPayBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivIcon;
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutSecond;
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    static {
        sViewsWithIds = new SparseIntArray();
        // tvSubtitle 1, ivIcon 2, tvTitle 3, layoutFirst 4, layoutSecond 5; each cast in the
        // constructor reads the matching slot.
        sViewsWithIds.put(R.id.gw, 1);
        sViewsWithIds.put(R.id.ev, 2);
        sViewsWithIds.put(R.id.gx, 3);
        sViewsWithIds.put(R.id.gy, 4);
        sViewsWithIds.put(R.id.gz, 5);
    }

    private ActivitySelectPayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots hold the root plus five ids.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[2];
        this.layoutFirst = (LinearLayout) bindings[4];
        this.layoutSecond = (LinearLayout) bindings[5];
        // The root must be a RelativeLayout, or this cast throws.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[3];
        this.tvSubtitle = (TextView) bindings[1];
        setRootTag(root);
        synchronized(this) {
            // Non-zero keeps hasPendingBindings() true until the pass resets it.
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
        // The layout has no variables, so every id returns false.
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

    public static ActivitySelectPayBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws below instead of returning a binding.
        if ("layout/activity_select_pay_0".equals(view.getTag())) {
            return new ActivitySelectPayBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
