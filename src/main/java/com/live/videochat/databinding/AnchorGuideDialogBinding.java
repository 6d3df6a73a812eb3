/*
 * Holds direct references to the views of the anchor guide dialog layout, which has no variables
 * or expressions, so all binding work is dirty-flag bookkeeping. The static bind method checks the
 * root's layout tag and builds the binding. The constructor maps the view tree into slots, stores
 * the binding on the root and requests a first pass, after which executeBindings just clears the
 * flags.
 */
package com.live.videochat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meet.videochat.R;

public final class AnchorGuideDialogBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id is matched during mapBindings and its view lands in the given slot; slot 0 stays
        // reserved for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.jg, 1);
        sViewsWithIds.put(R.id.jh, 2);
        sViewsWithIds.put(R.id.anchor_guide_close, 3);
    }
    // views
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // dirty flags, see the flag mapping below
    private long mDirtyFlags = -1L;

    private AnchorGuideDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is 0 because the layout observes no fields, so onFieldChange is never
        // given a real field to handle.
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slot 1 the message, slot 2 the title and slot 3 the close button, as
        // sViewsWithIds maps them; 4 slots in total.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag that let mapBindings find the root, leaving the view's tag free.
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.messageText = (android.widget.TextView) bindings[1];
        this.closeButton = (android.widget.ImageView) bindings[3];
        setRootTag(root);
        synchronized(this) {
            // Flag 0x1 is the invalidate-all bit; any nonzero value makes hasPendingBindings
            // report true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @NonNull
    public static AnchorGuideDialogBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails the equals check, so the message then ends in "null".
        if (!"layout/dialog_anchor_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AnchorGuideDialogBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
