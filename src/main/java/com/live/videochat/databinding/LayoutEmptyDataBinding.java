/*
 * Holds the views of an empty-state panel. The constructor maps four slots, a FrameLayout root
 * plus a content LinearLayout, an icon ImageView and a message TextView found by id, then marks
 * itself dirty and requests a rebind. No values are bound, so callers set the icon and message
 * through the public fields, and executeBindings() only clears the single dirty bit.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meet.videochat.R;

public final class LayoutEmptyDataBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout content;
    public final ImageView icon;
    public final TextView message;
    public final FrameLayout root;
    private long mDirtyFlags = -1;

    static {
        // The ids take slots 1 to 3 after the root in slot 0: content, then icon, then message,
        // giving mapBindings a count of 4.
        sViewsWithIds.put(R.id.p0, 1);
        sViewsWithIds.put(R.id.p1, 2);
        sViewsWithIds.put(R.id.p2, 3);
    }

    private LayoutEmptyDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[2];
        this.content = (LinearLayout) bindings[1];
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.message = (TextView) bindings[3];
        setRootTag(root);
        synchronized (this) {
            // This is the single dirty bit. hasPendingBindings() reports true until
            // executeBindings() clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public static LayoutEmptyDataBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or a null one, ends in a RuntimeException that includes the tag found.
        if ("layout/layout_empty_data_0".equals(view.getTag())) {
            return new LayoutEmptyDataBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        // This overwrites the flags with the one bit; with no other bits in use, that equals an
        // OR.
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

    /**
     * All variable ids are refused, because this binding holds no variables.
     */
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
