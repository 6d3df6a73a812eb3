/*
 * Exposes the header view and view pager of a layout whose root is a LinearLayout. Nothing is
 * bound or observed: setVariable rejects every id and executeBindings only resets the pending
 * flag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.live.videochat.ui.widgets.HeadView;
import com.meet.videochat.R;

public final class FragmentViewpagerBinding extends ViewDataBinding  {

    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final HeadView headView;
    public final ViewPager viewPager;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The header view and pager are found by id in slots 1 and 2, while the root in slot 0 is
     * found through its binding tag and then has that tag cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ni, 1);
        sViewsWithIds.put(R.id.nj, 2);
    }

    private FragmentViewpagerBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observed objects are registered.
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        headView = (HeadView)bindings[1];
        viewPager = (ViewPager)bindings[2];

        setRootTag(root);
        synchronized (this) {
            // Bit 0x1 marks a pending pass; hasPendingBindings stays true until executeBindings
            // resets it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
            // No variables exist here, so every id returns false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // With nothing to bind, the pass consists of clearing the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

        public static FragmentViewpagerBinding bind(View view, DataBindingComponent bindingComponent) {
                // A root without this layout's tag makes bind throw a RuntimeException that
                // includes the tag found.
                if (!"layout/fragment_viewpager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentViewpagerBinding(bindingComponent, view);
    }
}
