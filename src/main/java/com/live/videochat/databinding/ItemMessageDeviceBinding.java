/*
 * Binds a text message to a single TextView inside a FrameLayout. A caller passes the message
 * through setVariable with id 28. That sets dirty bit 0x1 and schedules a rebind, and
 * executeBindings later copies the message text into the view. invalidateAll uses bit 0x2 instead,
 * so the text is rewritten even when no new message was set. Both bits are read and cleared
 * together under the object's lock.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.live.videochat.module.chat.content.adapter.model.message.TextMessage;

public final class ItemMessageDeviceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private TextMessage item;
    private final FrameLayout container;
    private final TextView textView;
	private long mDirtyFlags = -1L;

    private ItemMessageDeviceBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);
        // Two slots, both filled from binding tags, since there is no id table: 0 is the root
        // container and 1 is the text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Bit 0x2 stands for a full invalidate. It lies inside the 0x3 mask, so the first pass
            // writes the text even before any message is set.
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
        // Only id 28 is accepted. The cast throws ClassCastException if the object is not a
        // TextMessage.
        case 28:
            this.item = (TextMessage) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(28);
            super.requestRebind();
            break;
        default:
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        String itemText = null;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setVariable arriving during the
            // pass sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextMessage item = this.item;

        // Example: after setVariable the flags are 0x1, and 0x1 & 0x3 is non-zero, so the text is
        // read. A null item leaves itemText null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.text
                    itemText = item.text;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null itemText is passed through, so the view is set to show no text.
            TextViewBindingAdapter.setText(this.textView, itemText);
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemMessageDeviceBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout name in this tag must match the resource exactly as it is spelled.
        if (!"layout/item_message_divice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMessageDeviceBinding(bindingComponent, view);
    }
}
