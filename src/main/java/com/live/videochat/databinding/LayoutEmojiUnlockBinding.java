/*
 * Holds the views of an emoji unlock panel. The constructor maps four slots, a LinearLayout root
 * plus unlock and cost TextViews and a ProgressBar found by id, then marks itself dirty through
 * invalidateAll(). No values are bound, so the single dirty bit only records that a pass is
 * pending until executeBindings() clears it.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meet.videochat.R;

public final class LayoutEmojiUnlockBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView costText;
    public final ProgressBar progress;
    public final LinearLayout root;
    public final TextView unlockText;
    private long mDirtyFlags = -1;

    static {
        // The ids take slots 1 to 3 and the root takes slot 0. The two texts sit in slots 1 and 2
        // and the ProgressBar in slot 3, matching the casts in the constructor.
        sViewsWithIds.put(R.id.ox, 1);
        sViewsWithIds.put(R.id.oy, 2);
        sViewsWithIds.put(R.id.ey, 3);
    }

    private LayoutEmojiUnlockBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.progress = (ProgressBar) bindings[3];
        this.unlockText = (TextView) bindings[1];
        this.costText = (TextView) bindings[2];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Unlike the other layouts here, the constructor goes through invalidateAll(), which sets
        // the bit and requests a rebind in one step.
        invalidateAll();
    }

    public static LayoutEmojiUnlockBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/layout_emoji_unlock_0".equals(view.getTag())) {
            return new LayoutEmojiUnlockBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Public way to mark the binding dirty again. It overwrites all bits with 1 rather than OR-ing
     * them, and since executeBindings() only clears the flags, no view changes as a result.
     */
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag value counts as pending. The read happens under the same lock as the
     * writes.
     */
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public final boolean setVariable(int variableId, Object variable) {
        // Every id is refused, so setVariable stores nothing and returns false.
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
