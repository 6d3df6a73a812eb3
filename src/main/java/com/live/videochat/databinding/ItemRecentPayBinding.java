package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.live.videochat.module.messages.list.model.ChatSession;
import com.meet.videochat.R;

/**
 * Holds a ChatSession but reads nothing from it. Only the root and icon are exposed.
 */
public final class ItemRecentPayBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private ChatSession item;
    public final FrameLayout container;
    public final ImageView icon;
	private long mDirtyFlags = -1L;

    static  {
        sViewsWithIds = new SparseIntArray();
        // The icon takes slot 1, and the root slot 0.
        sViewsWithIds.put(R.id.od, 1);
    }

    private ItemRecentPayBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, 
        sViewsWithIds);
        this.container = (FrameLayout) bindings[0];
        // The root was found by tag, so its tag is cleared. The icon keeps its tag.
        this.container.setTag(null);
        this.icon = (ImageView) bindings[1];
        setRootTag(root);
        synchronized(this) {
            // Bit 0x2 keeps hasPendingBindings true until the first pass clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 6 is accepted. The item is stored, but no dirty bit is set and no rebind is
            // requested, so setting it alone schedules no pass.
            case 6:
                item = (ChatSession) variable;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected final void executeBindings() {
        // Clearing the bits is the whole pass; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemRecentPayBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws.
        if (!"layout/item_recent_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecentPayBinding(bindingComponent, view);
    }
}
