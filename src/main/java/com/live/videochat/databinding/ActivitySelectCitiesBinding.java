/*
 * Binds the activity_select_cities layout, exposing a toolbar, a ClearEditText, a header
 * LinearLayout, a TextView, a CityGroupView and a OneRecyclerView. Six ids take slots 1 to 6 of a
 * 7-slot array, and the constructor casts each slot into its field. bind() accepts only a root
 * tagged for this layout. No variables are bound, so the dirty flag only records whether a pass is
 * pending.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.ui.widgets.CityGroupView;
import com.live.videochat.ui.widgets.ClearEditText;
import com.live.videochat.ui.widgets.Toolbar;
import com.live.videochat.ui.widgets.onerecycler.OneRecyclerView;
import com.meet.videochat.R;

public final class ActivitySelectCitiesBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final CityGroupView cityGroupView;
    public final LinearLayout layoutHeader;
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final OneRecyclerView recyclerView;
    public final ClearEditText searchEditText;
    public final Toolbar toolbar;
    public final TextView countryLabelText;

    static {
        sViewsWithIds = new SparseIntArray();
        // toolbar 1, searchEditText 2, layoutHeader 3, countryLabelText 4, cityGroupView 5,
        // recyclerView 6. A mismatch between a number and a cast fails when the binding is built.
        sViewsWithIds.put(R.id.eg, 1);
        sViewsWithIds.put(R.id.gs, 2);
        sViewsWithIds.put(R.id.gt, 3);
        sViewsWithIds.put(R.id.gu, 4);
        sViewsWithIds.put(R.id.gv, 5);
        sViewsWithIds.put(R.id.gi, 6);
    }

    private ActivitySelectCitiesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus the six ids.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.searchEditText = (ClearEditText) bindings[2];
        // CityGroupView and ClearEditText are this project's classes, so the layout must declare
        // them under these ids.
        this.cityGroupView = (CityGroupView) bindings[5];
        this.layoutHeader = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (OneRecyclerView) bindings[6];
        this.toolbar = (Toolbar) bindings[1];
        this.countryLabelText = (TextView) bindings[4];
        setRootTag(root);
        synchronized(this) {
            // Non-zero makes hasPendingBindings() true until the scheduled pass clears it.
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
        // No variable ids exist for this layout.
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

    public static ActivitySelectCitiesBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the exact tag passes; a null tag also throws.
        if ("layout/activity_select_cities_0".equals(view.getTag())) {
            return new ActivitySelectCitiesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
