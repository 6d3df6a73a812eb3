/*
 * Gives typed access to a rank-type view and a ViewPager under a root linear layout. The two views
 * are found by the ids registered in the static block, at slots 1 and 2. The binding holds no
 * variables and observes nothing, so the bind, invalidate and rebind cycle only sets and clears
 * one dirty bit.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.live.videochat.ui.widgets.RankTypeView;
import com.meet.videochat.R;

public final class FragmentRankSwitchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final RankTypeView rankTypeView;
    private final LinearLayout mboundView0;
    private long mDirtyFlags;
    public final ViewPager viewPager;

    private FragmentRankSwitchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three slots: the tagged root at 0, plus the two ids at 1 and 2.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        // The root's mapping tag is no longer needed once the view is stored, so it is cleared.
        this.mboundView0.setTag(null);
        this.rankTypeView = (RankTypeView)bindings[1];
        this.viewPager = (ViewPager)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag; it is set here and cleared in executeBindings.
            this.mDirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reports work only between invalidateAll and the next executeBindings.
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
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    public static FragmentRankSwitchBinding bind(View view, DataBindingComponent component) {
        if (!"layout/fragment_rank_switch_0".equals(view.getTag())) {
            // A root without this exact tag string throws instead of being bound.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentRankSwitchBinding(component, view);
        }
    }

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // The slots here must match the casts in the constructor: 1 is the RankTypeView and 2 the
        // ViewPager.
        viewsWithIds.put(R.id.mp, 1);
        viewsWithIds.put(R.id.lc, 2);
    }
}
