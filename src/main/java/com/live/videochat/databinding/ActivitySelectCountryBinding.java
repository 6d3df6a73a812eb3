/*
 * Binds the activity_select_country layout, exposing a ClearEditText, a header LinearLayout, a
 * TextView and a OneRecyclerView. Four ids map to slots 1 to 4, the constructor casts the 5-slot
 * array, and bind() checks the tag first. The layout has no variables, so executeBindings() only
 * clears the dirty flag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.ui.widgets.ClearEditText;
import com.live.videochat.ui.widgets.onerecycler.OneRecyclerView;
import com.meet.videochat.R;

public final class ActivitySelectCountryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout layoutHeader;
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final OneRecyclerView recyclerView;
    public final ClearEditText searchEditText;
    public final TextView currentCountryText;

    static {
        sViewsWithIds = new SparseIntArray();
        // The same ids can hold different slots in other bindings; these numbers apply only within
        // this class: searchEditText 1, layoutHeader 2, currentCountryText 3, recyclerView 4.
        sViewsWithIds.put(R.id.gs, 1);
        sViewsWithIds.put(R.id.gt, 2);
        sViewsWithIds.put(R.id.gu, 3);
        sViewsWithIds.put(R.id.gi, 4);
    }

    private ActivitySelectCountryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 is the root slot plus four ids.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.searchEditText = (ClearEditText) bindings[1];
        this.layoutHeader = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (OneRecyclerView) bindings[4];
        this.currentCountryText = (TextView) bindings[3];
        setRootTag(root);
        synchronized(this) {
            // Any non-zero value reports a pending pass until executeBindings() writes 0.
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
        // No variables are declared, so every id is rejected.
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

    public static ActivitySelectCountryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views tagged for another layout, or untagged, make bind() throw.
        if ("layout/activity_select_country_0".equals(view.getTag())) {
            return new ActivitySelectCountryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
