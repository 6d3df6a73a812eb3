/*
 * Gives typed access to the video-history layout's empty-state view and list. It binds no
 * variables and observes no objects, so setVariable always returns false and executeBindings only
 * clears the dirty flag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.live.videochat.ui.widgets.EmptyDataView;
import com.meet.videochat.R;

public final class FragmentVideoHistoryBinding extends ViewDataBinding  {

    public final EmptyDataView emptyView;

    private long mDirtyFlags = -1;
    private final FrameLayout rootLayout;
    public final RecyclerView recyclerView;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The empty view and the list are found by id in slots 1 and 2; slot 0 is the root, found
     * through its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.gn, 1);
        sViewsWithIds.put(R.id.f5, 2);
    }

    private FragmentVideoHistoryBinding(DataBindingComponent bindingComponent, View root) {
        // No observed-object slots are reserved, since nothing is bound.
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        emptyView = (EmptyDataView)bindings[1];
        rootLayout = (FrameLayout)bindings[0];
        rootLayout.setTag(null);
        recyclerView = (RecyclerView)bindings[2];

        setRootTag(root);
        synchronized (this) {
            // The single bit 0x1 means a pass is pending; hasPendingBindings reports true until
            // executeBindings clears it.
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
            // Every variable id is rejected.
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
        // There are no bound views to update, so the pass only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

        public static FragmentVideoHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
                // Unless the root carries this layout's tag, this throws a RuntimeException naming
                // the tag found.
                if (!"layout/fragment_video_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVideoHistoryBinding(bindingComponent, view);
    }
}
