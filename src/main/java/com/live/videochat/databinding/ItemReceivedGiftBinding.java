/*
 * Holds a received-gift item: a LinearLayout root with an icon and a label. Both child views are
 * found by id in the constructor and exposed for callers to fill. No variables are bound. The
 * dirty flag only signals one pending pass, and executeBindings clears it. Construction goes
 * through bind, which checks the root's layout tag first.
 */
package com.live.videochat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meet.videochat.R;

public final class ItemReceivedGiftBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout container;
    public final ImageView icon;
    public final TextView label;
	private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The icon is mapped to index 1 and the label to index 2. Index 0 is the root container.
        sViewsWithIds.put(R.id.lo, 1);
        sViewsWithIds.put(R.id.eu, 2);
    }

    private ItemReceivedGiftBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots match the root plus the two ids. A mismatch would make the casts below read
        // the wrong entries.
        Object[] arr$ = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        icon = ((ImageView) arr$[1]);
        container = ((LinearLayout) arr$[0]);
        // The root's tag is cleared after mapping, so the layout tag checked in bind no longer
        // remains on the view.
        container.setTag(null);
        label = ((TextView) arr$[2]);
        setRootTag(root);
        synchronized (this) {
            // One pending pass is recorded, and requestRebind schedules it rather than running it
            // now.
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
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused because this layout declares none.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    public static ItemReceivedGiftBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Only this layout's tag passes. Other views throw, with the tag they carry in the
        // message.
        if (!"layout/item_received_gift_0".equals(root.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(root.getTag()).toString());
        } else {
            return new ItemReceivedGiftBinding(bindingComponent, root);
        }
    }
}
