/*
 * Holds view references for a detail toolbar with no bound variables. The back button, title text
 * and share button are found by id and left for callers to configure. The constructor and
 * invalidateAll set bit 0x1 and request a rebind, and executeBindings only clears that bit, so a
 * pass changes no view.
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

public final class ToolbarDetailBinding extends ViewDataBinding {

	private static final IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	public final ImageView backButton;
	public final ImageView shareButton;
	public final LinearLayout root;
	public final TextView titleText;
	private long mDirtyFlags = -1;

	static {
		sViewsWithIds = new SparseIntArray();
		// s4 maps to backButton at slot 1, ji to titleText at slot 2 and s5 to shareButton at slot
		// 3.
		sViewsWithIds.put(R.id.s4, 1);
		sViewsWithIds.put(R.id.ji, 2);
		sViewsWithIds.put(R.id.s5, 3);
	}

	private ToolbarDetailBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		Object[] binds = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.backButton = (ImageView) binds[1];
		this.shareButton = (ImageView) binds[3];
		this.root = (LinearLayout) binds[0];
		// Only the root's tag is cleared; the three id-mapped views keep theirs.
		this.root.setTag(null);
		this.titleText = (TextView) binds[2];
		setRootTag(root);
		synchronized (this) {
			// A single bit is enough, since no variable exists to track.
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
    public boolean hasPendingBindings() {
		synchronized (this) {
			if ((mDirtyFlags != 0)) {
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Every id returns false because the layout declares no variables here.
		return false;
	}

	@Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
    protected void executeBindings() {
		synchronized (this) {
			// Clearing the bit is the whole pass; hasPendingBindings then reports false.
			mDirtyFlags = 0;
		}
	}
	public static ToolbarDetailBinding bind(View view, DataBindingComponent bindingComponent) {
		// The tag must match this layout or bind throws.
		if (!"layout/toolbar_detail_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ToolbarDetailBinding(bindingComponent, view);
	}

}
