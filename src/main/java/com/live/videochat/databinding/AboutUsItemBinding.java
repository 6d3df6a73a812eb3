/*
 * Wraps the inflated about-us item view hierarchy and gives callers typed references to its icon
 * and title views. It declares no variables, so a rebind only clears the dirty flag. Callers get
 * an instance through bind, which checks the root tag before the private constructor maps the
 * views. The inherited requestRebind path later runs executeBindings.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meet.videochat.R;

public final class AboutUsItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1, with every bit set, until the constructor replaces it with 1. Bit 1 is the
     * only flag this class uses, and it means everything must be rebound.
     */
    private long dirtyFlags = -1l;
    public final ImageView iconView;
    private final LinearLayout rootLayout;
    public final TextView titleView;

    static {
        viewIdMap.put(R.id.y, 1);
        viewIdMap.put(R.id.nl, 2);
    }

    private AboutUsItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a 3-slot array: slot 0 is the root, and slots 1 and 2 come from the
        // two ids in viewIdMap.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.iconView = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        setRootTag(root);
        synchronized (this) {
            this.dirtyFlags = 1l;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1l;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every setVariable call reports false.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int aFlag, Object oldValue, int displayAlsoId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0l;
        }
    }

    public static AboutUsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout tag; a view inflated from another layout, or with no
        // tag, fails with a RuntimeException that prints the tag it found.
        if ("layout/item_about_us_view_0".equals(view.getTag())) {
            return new AboutUsItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
