/*
 * Holds typed references to the views of the activity_chat_time layout: a Toolbar and four
 * UserItemView rows, found once in the constructor and exposed as final fields. The layout has no
 * variables or expressions, so the dirty-flag cycle only records that a pass is due. The
 * constructor and invalidateAll set bit 0x1 and ask for a rebind, hasPendingBindings reports any
 * nonzero flag, and executeBindings clears it. Callers get an instance through bind, which rejects
 * views whose tag is not this layout's.
 */
package com.live.videochat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.live.videochat.ui.widgets.Toolbar;
import com.live.videochat.ui.widgets.UserItemView;
import com.meet.videochat.R;

public final class ChatTimeBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns, and slot 0 is the root.
     * The slots do not follow field order: R.id.fb lands in slot 3 and is read into itemView4, and
     * R.id.fc lands in slot 4 and is read into itemView2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.eg, 1);
        sViewsWithIds.put(R.id.fa, 2);
        sViewsWithIds.put(R.id.fb, 3);
        sViewsWithIds.put(R.id.fc, 4);
        sViewsWithIds.put(R.id.fd, 5);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final UserItemView itemView1;
    public final UserItemView itemView2;
    public final UserItemView itemView3;
    public final UserItemView itemView4;

    /**
     * Starts at -1 (all bits set), but the constructor overwrites it with 0x1 before any rebind
     * can run.
     */
    private long dirtyFlags = -1;
    private ChatTimeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 is the slot count: the root plus the five ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        // The root's tag held the layout marker that bind checks; clearing it leaves the bound
        // root without that string.
        this.rootLayout.setTag(null);
        this.toolbar = ((Toolbar) bindings[1]);
        this.itemView1 = ((UserItemView) bindings[2]);
        this.itemView2 = ((UserItemView) bindings[4]);
        this.itemView3 = ((UserItemView) bindings[5]);
        this.itemView4 = ((UserItemView) bindings[3]);
        setRootTag(root);
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    public static ChatTimeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails the equals check, so a view inflated from another layout
        // throws here instead of having the wrong views cast in the constructor.
        if (!"layout/activity_chat_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatTimeBinding(bindingComponent, view);
    }

}
