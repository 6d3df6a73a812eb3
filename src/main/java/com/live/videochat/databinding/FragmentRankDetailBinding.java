/*
 * Holds typed fields for a linear layout, a refresh layout, a recycler view and a tips view under
 * a root frame. The ids in the static block give these views slots 1 to 4, and slot 0 is the root.
 * Nothing is bound to data, so invalidateAll only sets bit 1 and executeBindings only clears it.
 * hasPendingBindings is true between those two calls.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.live.videochat.ui.widgets.TipsView;
import com.meet.videochat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentRankDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout linearLayout;
    private final FrameLayout mboundView0;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TipsView tipsView;
    private long mDirtyFlags;

    private FragmentRankDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots cover indices 0 to 4, matching the highest index in the id table.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Field order differs from slot order: refreshLayout is slot 2, recyclerView slot 3 and
        // tipsView slot 4.
        this.linearLayout = (LinearLayout)bindings[1];
        this.tipsView = (TipsView)bindings[4];
        this.mboundView0 = (FrameLayout)bindings[0];
        // Only the root is found by tag, so it is the only view whose tag is cleared.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView)bindings[3];
        this.refreshLayout = (SmartRefreshLayout)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;

        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // There are no variables, so any id returns false.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered 0 observed fields, so no change is ever reported.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    public static FragmentRankDetailBinding bind(View view, DataBindingComponent component) {
        // The root must carry this exact tag string, or construction is refused with an exception.
        if (!"layout/fragment_rank_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentRankDetailBinding(component, view);
        }
    }


    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Each id's slot must match the cast in the constructor; for example, the id mapped to 4
        // has to be a TipsView.
        viewsWithIds.put(R.id.j5, 1);
        viewsWithIds.put(R.id.mn, 2);
        viewsWithIds.put(R.id.mo, 3);
        viewsWithIds.put(R.id.la, 4);
    }
}
