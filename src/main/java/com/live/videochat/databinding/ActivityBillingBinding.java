/*
 * Binds the billing layout's views to typed fields once and holds no variables, so a rebind only
 * clears its dirty flag. bind checks the root's tag before it constructs anything. The constructor
 * looks the views up by the ids registered in the static block, clears the slot-0 view's tag, and
 * calls invalidateAll, which sets flag 1 and requests a rebind. executeBindings later resets the
 * flag to 0, and from then on hasPendingBindings returns false.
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

import com.live.videochat.module.chat.header.MessageChatHeader;
import com.live.videochat.ui.widgets.FixHorScrollRecyclerView;
import com.meet.videochat.R;

public final class ActivityBillingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 belongs to the tagged root, so
     * the ids fill slots 1 through 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    public final FrameLayout frameLayoutOne;
    public final ImageView imageViewOne;
    public final ImageView imageViewThree;
    public final ImageView imageViewTwo;
    public final LinearLayout rootLayout;
    private final FrameLayout rootFrame;
    public final MessageChatHeader chatHeader;
    public final TextView titleView;
    public final TextView subtitleView;
    public final FixHorScrollRecyclerView recyclerView;

    private ActivityBillingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // There are ten slots, 0 to 9, matching the highest index put in the static block. Each
        // cast below must agree with the view that sits at that slot.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.frameLayoutOne = (FrameLayout) bindings[7];
        this.imageViewOne = (ImageView) bindings[8];
        this.imageViewThree = (ImageView) bindings[4];
        this.imageViewTwo = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[3];
        this.chatHeader = (MessageChatHeader) bindings[1];
        this.rootFrame = (FrameLayout) bindings[0];
        // The slot-0 view's tag is only needed while mapping runs, so it is cleared once the view
        // is stored.
        this.rootFrame.setTag(null);
        this.recyclerView = (FixHorScrollRecyclerView) bindings[2];
        this.subtitleView = (TextView) bindings[9];
        this.titleView = (TextView) bindings[6];
        // Links the root view back to this binding object so it can be found from the view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This is the only dirty bit. Any nonzero value makes hasPendingBindings report true
            // until executeBindings clears it.
            this.mDirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;

        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected and the caller gets false.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        switch(localFieldId) {
            default:
                // The constructor passed 0 observed fields, so no change can reach a case here and
                // nothing is ever marked dirty by this path.
                result = false;
        }

        return result;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // There is nothing to write into the views, so clearing the flag is the whole rebind.
            this.mDirtyFlags = 0L;
        }
    }

    public static ActivityBillingBinding bind(View view, DataBindingComponent component) {
        // The tag must equal this exact string. A view from another layout, or one with no tag,
        // fails equals and throws.
        if (!"layout/activity_billing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityBillingBinding(component, view);
        }
    }


    static {
        ActivityBillingBinding.sViewsWithIds.put(R.id.f4, 1);
        ActivityBillingBinding.sViewsWithIds.put(R.id.f5, 2);
        ActivityBillingBinding.sViewsWithIds.put(R.id.f6, 3);
        ActivityBillingBinding.sViewsWithIds.put(R.id.f7, 4);
        ActivityBillingBinding.sViewsWithIds.put(R.id.f8, 5);
        ActivityBillingBinding.sViewsWithIds.put(R.id.f9, 6);
        ActivityBillingBinding.sViewsWithIds.put(R.id.ez, 7);
        ActivityBillingBinding.sViewsWithIds.put(R.id.f0, 8);
        ActivityBillingBinding.sViewsWithIds.put(R.id.f1, 9);
    }
}
