/*
 * Holds the views of the buy-coins activity layout. The constructor finds six views once through
 * mapBindings and keeps them in final fields, so callers reach them without findViewById. No data
 * variables are bound here. Because of that, the dirty flag only tracks whether a rebind is
 * pending, and executeBindings just clears it. Instances come from bind, which first checks the
 * root view's layout tag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.videochat.module.chat.header.MessageChatHeader;
import com.meet.videochat.R;

public final class ActivityBuyCoinsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    public final FrameLayout container;
    public final MessageChatHeader header;
    public final ImageView icon;
    public final RecyclerView list;
    public final RelativeLayout root;
    public final TextView titleText;
	private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so
        // these ids fill slots 1 to 5.
        sViewsWithIds.put(R.id.f_, 1);
        sViewsWithIds.put(R.id.f5, 2);
        sViewsWithIds.put(R.id.ez, 3);
        sViewsWithIds.put(R.id.f0, 4);
        sViewsWithIds.put(R.id.f1, 5);
    }

    private ActivityBuyCoinsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of six must equal the root plus the five id slots, or the array lookups below
        // would fail.
        Object[] arr$ = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        header = (MessageChatHeader) arr$[1];
		this.root = (RelativeLayout) arr$[0];
		// Clears the layout tag on the root, which bind has already checked, once the views are
		// mapped.
		this.root.setTag(null);
		titleText = (TextView) arr$[5];
		container = (FrameLayout) arr$[3];
		icon = (ImageView) arr$[4];
		list = (RecyclerView) arr$[2];
		setRootTag(root);
		synchronized (this) {
			// Bit 0x1 marks the layout as needing one pass. requestRebind then schedules
			// executeBindings to run later instead of running it now.
			mDirtyFlags = 0x1;
		}
		requestRebind();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0x0;
		}
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// This layout has no variables, so every variable id is rejected with false.
		boolean variableSet = false;
		return variableSet;
	}

	@Override
	protected final void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0x0;
		}
	}

	@Override
	protected final boolean onFieldChange(int localFieldId, Object object,
			int fieldId) {
		return false;
	}

	public static ActivityBuyCoinsBinding bind(View view,
			DataBindingComponent bindingComponent) {
		// Only a view inflated from this layout carries this tag. Any other view, including one
		// with a null tag, reaches the throw.
		if ("layout/activity_buy_coins_0".equals(view.getTag())) {
			return (new ActivityBuyCoinsBinding(bindingComponent, view));
		}
		throw (new RuntimeException("view tag isn't correct on view:" + view
				.getTag()));
	}
}
