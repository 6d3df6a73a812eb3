/*
 * Holds the views of one settings row. The constructor maps the inflated hierarchy into three
 * slots, keeping the LinearLayout root, a title TextView and an icon ImageView, then marks itself
 * dirty and requests a rebind. Callers fill the title and icon through the public fields, and the
 * dirty bit only tracks whether executeBindings() has run since the last invalidateAll().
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

/**
 * Binding for item_setting_view with no bindable variables, so setVariable always returns false
 * and executeBindings() only resets the dirty flags.
 */
public final class ItemSettingViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView icon;
    private long mDirtyFlags = -1;
    private final LinearLayout mRootLayout;
    public final TextView title;

    static {
        // Two ids get slots 1 and 2, and slot 0 is the root, which is why mapBindings is asked for
        // 3 entries. The title lands in slot 1 and the icon in slot 2, matching the casts in the
        // constructor.
        sViewsWithIds.put(R.id.y, 1);
        sViewsWithIds.put(R.id.nl, 2);
    }

    private ItemSettingViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[2];
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.title = (TextView) bindings[1];
        setRootTag(root);
        synchronized (this) {
            // Bit 1 is the only dirty bit. From here hasPendingBindings() reports true until
            // executeBindings() runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public static ItemSettingViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view tagged with any other string, or not tagged at all, is rejected with a
        // RuntimeException that includes the tag found.
        if ("layout/item_setting_view_0".equals(view.getTag())) {
            return new ItemSettingViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        // This overwrites the flags rather than OR-ing into them, but with a single bit in use the
        // result is the same.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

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
