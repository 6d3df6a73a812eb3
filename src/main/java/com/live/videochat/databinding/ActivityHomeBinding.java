/*
 * Binds the home layout's view pager and tab layout to public fields, finding both by id rather
 * than by tag; the root is found by its layout tag. The slots are the root at 0,
 * R.id.home_view_pager at 1 and R.id.home_tab_layout at 2. There are no variables, so a binding
 * pass only clears the dirty flag.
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

/**
 * Binding for layout/activity_home_0 (R.layout.ac): the home screen's tab pages and, below them,
 * their tabs.
 */
public final class ActivityHomeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block below; mapBindings reads it to place the views that have
     * ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.home_view_pager, 1);
        sViewsWithIds.put(R.id.home_tab_layout, 2);
    }

    private final LinearLayout mboundView0;
    public final ViewPager viewPager;
    public final TabLayout tabLayout;

    private long mDirtyFlags = -1;

    private ActivityHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root comes from its tag, and the pager and tabs come from the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        // The pager and tabs keep their tags because neither was found by tag; only the root's tag
        // is cleared.
        this.tabLayout = (TabLayout) bindings[2];
        setRootTag(root);
        // Schedules the first pass, which only resets mDirtyFlags to 0 because nothing is bound.
        invalidateAll();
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag isn't this layout's, so the casts in the constructor are
        // never reached with a wrong view.
        if (!"layout/activity_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeBinding(bindingComponent, view);
    }
}
