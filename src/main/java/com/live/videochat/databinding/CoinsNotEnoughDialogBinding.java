/*
 * Maps the coins-not-enough dialog's close icon, title, message and two buttons into typed fields,
 * with no variables or expressions behind them. bind verifies the root tag, and the constructor
 * distributes six slots and queues one pass. That pass, like invalidateAll, only handles the 0x1
 * dirty flag.
 */
package com.live.videochat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meet.videochat.R;

public final class CoinsNotEnoughDialogBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Five id-mapped views take slots 1 to 5 and the root takes slot 0, for 6 in all.
        sViewsWithIds.put(R.id.ev, 1);
        sViewsWithIds.put(R.id.ji, 2);
        sViewsWithIds.put(R.id.jj, 3);
        sViewsWithIds.put(R.id.i_, 4);
        sViewsWithIds.put(R.id.jo, 5);
    }
    // views
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.ImageView closeIcon;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // dirty flags, see the flag mapping below
    private long mDirtyFlags = -1L;

    private CoinsNotEnoughDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot order follows the id table, not field order: the cancel button is slot 4 and the
        // confirm button slot 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cancelButton = (android.widget.Button) bindings[4];
        this.confirmButton = (android.widget.Button) bindings[5];
        this.closeIcon = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Cleared because the root is the only view located by its binding tag.
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.messageText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The pass itself runs later, when the framework executes pending bindings.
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
            // True from construction until the first executeBindings clears the flags.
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
        // Every variable id is rejected, as the layout declares none.
        return false;
    }

    @NonNull
    public static CoinsNotEnoughDialogBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Compares against this layout's tag; a view from any other layout throws.
        if (!"layout/dialog_conis_not_enough_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CoinsNotEnoughDialogBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
