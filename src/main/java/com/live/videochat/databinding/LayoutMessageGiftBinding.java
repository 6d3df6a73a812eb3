/*
 * Holds a tab strip and a pager. The constructor maps three slots, a LinearLayout root plus a
 * TabLayout and a ViewPager found by id, then marks itself dirty and requests a rebind. No values
 * are bound: callers configure the tabs and the pager through the public fields, and
 * executeBindings() only clears the dirty bit.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.meet.videochat.R;

public final class LayoutMessageGiftBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout root;
    public final TabLayout tabs;
    public final ViewPager viewPager;
    private long mDirtyFlags = -1;

    static {
        // The TabLayout id takes slot 1 and the ViewPager id takes slot 2. Slot 0 is the root, so
        // the count is 3.
        sViewsWithIds.put(R.id.p5, 1);
        sViewsWithIds.put(R.id.hg, 2);
    }

    private LayoutMessageGiftBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.tabs = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        synchronized (this) {
            // This is the single dirty bit, and executeBindings() only clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public static LayoutMessageGiftBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/layout_message_gift_0".equals(view.getTag())) {
            return new LayoutMessageGiftBinding(bindingComponent, view);
        }
        // A view whose tag differs from this layout's marker, or that has no tag, is rejected with
        // a RuntimeException.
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
     * No variable ids exist for this layout, so every call returns false.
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
