/*
 * Binds the sticker panel: a hint text whose visibility follows the call state, and a recycler
 * view that is given a horizontal linear layout manager. setVariable stores liveType, sets bit 0x1
 * and requests a rebind, while bit 0x2 is the full refresh set at construction and by
 * invalidateAll. executeBindings clears the bits under the lock and applies only what changed. The
 * icon, label and beautyView are exposed as fields, and no binding here ever touches them.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.videochat.module.live.CallState;
import com.live.videochat.support.mvvm.bindingadapter.RecyclerViewHelper;
import com.live.videochat.ui.widgets.BeautyView;
import com.meet.videochat.R;

public final class StickerLayoutBinding extends ViewDataBinding {

	private static final IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	public final BeautyView beautyView;
	public final TextView hintText;
	public final ImageView icon;
	public final TextView label;
	public final RecyclerView recyclerView;
	private final FrameLayout root;
	private long mDirtyFlags = -1;
	private CallState liveType;

	static {
		sViewsWithIds = new SparseIntArray();
		// These three views are found by id: r9 goes to slot 3, ra to slot 4 and rb to slot 5.
		sViewsWithIds.put(R.id.r9, 3);
		sViewsWithIds.put(R.id.ra, 4);
		sViewsWithIds.put(R.id.rb, 5);
	}

	private StickerLayoutBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Six slots: the root at 0, the hint at 1, the recycler at 2 and the three id-mapped
		// views.
		Object[] binds = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
		this.hintText = (TextView) binds[1];
		this.hintText.setTag(null);
		this.icon = (ImageView) binds[3];
		this.recyclerView = (RecyclerView) binds[2];
		this.recyclerView.setTag(null);
		this.beautyView = (BeautyView) binds[5];
		this.root = (FrameLayout) binds[0];
		this.root.setTag(null);
		this.label = (TextView) binds[4];
		setRootTag(root);
		synchronized (this) {
			// Full refresh, so the first pass sets both the hint visibility and the layout
			// manager.
			mDirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 2L;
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
		switch (variableId) {
			// Id 5 is liveType, and other ids return false. A value that is not a CallState throws
			// ClassCastException.
			case 5:
				this.liveType = (CallState) variable;
				synchronized (this) {
					mDirtyFlags |= 0x1L;
				}
				notifyPropertyChanged(5);
				super.requestRebind();
				return true;
		}
		return false;
	}

	@Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
    protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// The bits are copied and cleared under the lock, so a change arriving mid-pass gets
			// its own later pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		CallState liveTypeJava = null;
		boolean liveTypeNormalStickerHintTextInt0Int8 = false;
		int liveTypeNormalStickerHintTextInt0Int8Int8Int0 = 0;
		liveTypeJava = this.liveType;
		if ((dirtyFlags & 0x3L) != 0) {
			// Only NORMAL shows the hint; any other state, or null before liveType is set, gives
			// GONE.
			liveTypeNormalStickerHintTextInt0Int8 = liveTypeJava == CallState.NORMAL;
			if ((dirtyFlags & 0x3L) != 0) {
				if (liveTypeNormalStickerHintTextInt0Int8) {
					dirtyFlags |= 0x8L;
				} else {
					dirtyFlags |= 0x4L;
				}
			}
			liveTypeNormalStickerHintTextInt0Int8Int8Int0 = liveTypeNormalStickerHintTextInt0Int8 ? View.VISIBLE : View.GONE;
		}
		if ((dirtyFlags & 0x3L) != 0) {
			this.hintText.setVisibility(liveTypeNormalStickerHintTextInt0Int8Int8Int0);
		}
		if ((dirtyFlags & 0x2L) != 0) {
			// The layout manager is installed only on a full refresh, not when liveType changes,
			// so a new one is created once per invalidateAll.
			this.recyclerView.setLayoutManager(RecyclerViewHelper.linearLayoutManager(getRoot().getContext(), LinearLayoutManager.HORIZONTAL));
		}
	}

	public static StickerLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
		// The tag must match this layout or bind throws before building anything.
		if (!"layout/sticker_layout_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new StickerLayoutBinding(bindingComponent, view);
	}

}
