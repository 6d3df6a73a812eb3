/*
 * Wraps an inflated about-us layout by pulling its root and six id-bearing views into typed final
 * fields in one mapBindings pass. bind checks the root's layout tag first, and then the
 * constructor maps the views, marks the binding dirty and calls requestRebind. The rebind pass
 * only zeroes the dirty flags, because executeBindings reads no variable and touches no view.
 * Every read and write of mDirtyFlags is done under the binding's own monitor, so a rebind and a
 * caller on another thread see one consistent value.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.module.setting.about.AboutUsActivity;
import com.live.videochat.ui.widgets.Toolbar;
import com.meet.videochat.R;

public final class ActivityAboutUsBinding extends ViewDataBinding {
    /**
     * Starts with every bit set; the constructor then narrows it to bit value 2 before the first
     * rebind is requested.
     */
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is always the
     * root, which is why the indexes start at 1 and seven slots (0 to 6) are requested.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their binding indexes
    static {
        sViewsWithIds.put(R.id.eg, 1);
        sViewsWithIds.put(R.id.eh, 2);
        sViewsWithIds.put(R.id.ei, 3);
        sViewsWithIds.put(R.id.ej, 4);
        sViewsWithIds.put(R.id.ek, 5);
        sViewsWithIds.put(R.id.el, 6);
    }

    public AboutUsActivity activity;
    
    public final ImageView imageView;
    
    public final LinearLayout linearLayout;
    
    public final TextView firstText;
    
    public final TextView versionText;
    
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    private final LinearLayout rootLayout;

    /**
     * Any other tag, including null, throws, so a view inflated from another layout is never cast
     * into these fields.
     */
    public static ActivityAboutUsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_about_us_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutUsBinding(bindingComponent, view);
    }

    private ActivityAboutUsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each slot holds the view whose id maps to that index in sViewsWithIds; a cast below
        // fails with ClassCastException if the layout's view types change.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        recyclerView = (RecyclerView) bindings[6];
        imageView = (ImageView) bindings[3];
        linearLayout = (LinearLayout) bindings[2];
        firstText = (TextView) bindings[4];
        versionText = (TextView) bindings[5];
        rootLayout = (LinearLayout) bindings[0];
        // Drops the layout marker tag that bind checked; setRootTag just after records this
        // binding on the root instead.
        rootLayout.setTag(null);
        toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
        boolean z = true;
        switch (variableId) {
            case 10:
                this.activity = (AboutUsActivity) variable;
                break;
            default:
                z = false;
                break;
        }
        return z;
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
