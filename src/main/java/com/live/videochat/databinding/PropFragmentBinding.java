/*
 * Gives callers typed references to a LinearLayout root, its ViewPager and a CircleIndicator,
 * pulled out of an inflated layout in one mapBindings pass. The binding declares no variables and
 * tracks no observable fields. After bind has checked the layout tag and the constructor has set
 * up the views, the rebind pass scheduled by invalidateAll does nothing but clear the dirty flag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import me.relex.circleindicator.CircleIndicator;

/**
 * Binding for layout/video_widgets_fragment_0 (R.layout.gp): the prop pages with their indicator.
 */
public final class PropFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final LinearLayout root;
    public final ViewPager viewPager;
    public final CircleIndicator indicator;

    private long mDirtyFlags = -1;

    private PropFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root, and 1 and 2 are the views tagged for the pager and the
        // indicator; each must have the cast type, or construction fails with a
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        this.viewPager.setTag(null);
        this.indicator = (CircleIndicator) bindings[2];
        this.indicator.setTag(null);
        setRootTag(root);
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

    public static PropFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/video_widgets_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PropFragmentBinding(bindingComponent, view);
    }
}
