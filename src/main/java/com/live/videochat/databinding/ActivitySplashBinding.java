/*
 * Binds a splash layout with seven id-bearing views (a shimmer container, three buttons, two edit
 * texts and a linear layout) to public final fields. bind validates the root tag, and the
 * constructor maps the views, sets one dirty bit and requests a rebind. There are no variables and
 * no expressions, so a rebind pass only clears the dirty flags.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.live.videochat.ui.widgets.ShimmerFrameLayout;
import com.meet.videochat.R;

public final class ActivitySplashBinding extends ViewDataBinding {
    /**
     * Begins all-ones and is set to 1 in the constructor; from then on it is only ever 1 or 0.
     */
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids are mapped to slots 1 through 7, so mapBindings is asked for eight slots with the
     * root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their binding indexes
    static {
        sViewsWithIds.put(R.id.h6, 1);
        sViewsWithIds.put(R.id.h7, 2);
        sViewsWithIds.put(R.id.h8, 3);
        sViewsWithIds.put(R.id.h9, 4);
        sViewsWithIds.put(R.id.h_, 5);
        sViewsWithIds.put(R.id.ha, 6);
        sViewsWithIds.put(R.id.hb, 7);
    }
    
    public final LinearLayout linearLayout;
    
    public final Button firstButton;
    
    public final EditText firstEditText;
    public final ShimmerFrameLayout shimmerLayout;
    public final Button secondButton;
    
    public final EditText secondEditText;
    
    public final Button thirdButton;
    private final FrameLayout rootLayout;

    public static ActivitySplashBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without exactly this layout tag throws before any cast is attempted.
        if (!"layout/activity_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySplashBinding(bindingComponent, view);
    }

    private ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Field order below does not matter; each field reads the fixed slot assigned to its
        // view's id.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        linearLayout = (LinearLayout) bindings[2];
        firstButton = (Button) bindings[5];
        rootLayout = (FrameLayout) bindings[0];
        // Clears the marker tag that bind checked, before setRootTag stores the binding on the
        // root.
        rootLayout.setTag(null);
        firstEditText = (EditText) bindings[4];
        shimmerLayout = (ShimmerFrameLayout) bindings[1];
        secondButton = (Button) bindings[7];
        secondEditText = (EditText) bindings[3];
        thirdButton = (Button) bindings[6];
        setRootTag(root);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
