/*
 * Holds the views of one country row. The constructor maps the inflated hierarchy into a two-slot
 * array, keeps the LinearLayout root and a TextView exposed as countryName, then marks itself
 * dirty and asks for a rebind. Callers write the country text through the public field, and the
 * one dirty bit only records whether a pass is still pending.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meet.videochat.R;

/**
 * Binding for item_select_country with no bindable variables, so setVariable always returns false
 * and executeBindings() only resets the dirty flags.
 */
public final class ItemSelectCountryBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the one view id to its slot in the array that mapBindings returns. Slot 0 is always the
     * root, so the text view lands in slot 1, which is why mapBindings is asked for 2 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView countryName;
    private long mDirtyFlags = -1;
    private final LinearLayout mRootLayout;

    static {
        sViewsWithIds.put(R.id.gu, 1);
    }

    private ItemSelectCountryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mRootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapping is done, leaving setRootTag to associate this
        // binding with the root view.
        this.mRootLayout.setTag(null);
        this.countryName = (TextView) bindings[1];
        setRootTag(root);
        synchronized (this) {
            // Bit 1 is the only dirty bit here. While it is set, hasPendingBindings() returns true
            // until executeBindings() clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public static ItemSelectCountryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with exactly this layout's marker string is accepted. Any other tag,
        // including null, ends in a RuntimeException that names the tag found.
        if ("layout/item_select_country_0".equals(view.getTag())) {
            return new ItemSelectCountryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag value counts as pending. The read happens under the same lock on this that
     * the writers take.
     */
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
