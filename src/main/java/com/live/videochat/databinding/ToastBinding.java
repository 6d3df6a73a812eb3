/*
 * Binds a toast view whose text comes from message. setMessage, or setVariable with id 28, stores
 * the string, sets bit 0x1 and requests a rebind. Bit 0x2 is the full refresh from the constructor
 * and invalidateAll, and executeBindings writes the text when either bit is pending.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class ToastBinding extends ViewDataBinding {

	private static final IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	public final FrameLayout root;
	public final TextView messageView;
	private long mDirtyFlags = -1;
	private String message;

	private ToastBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// No id lookups: the root frame is slot 0 and the text view is slot 1, and both have their
		// tags cleared.
		Object[] binds = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
		this.root = (FrameLayout) binds[0];
		this.root.setTag(null);
		this.messageView = (TextView) binds[1];
		this.messageView.setTag(null);
		setRootTag(root);
		synchronized (this) {
			// The first pass sets the text even before any message has been given, so it starts
			// out with null.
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
			case 28:
				// A non-String value throws ClassCastException, and ids other than 28 return
				// false.
				setMessage((String) variable);
				return true;
		}
		return false;
	}

	public void setMessage(String message) {
		this.message = message;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(28);
		super.requestRebind();
	}

	@Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
    protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			// The bits are cleared under the lock before the views are touched, so a message set
			// mid-pass schedules another pass.
			mDirtyFlags = 0;
		}
		String messageJava = null;
		messageJava = this.message;
		if ((dirtyFlags & 0x3L) != 0) {
			// A null message is passed through as is.
			TextViewBindingAdapter.setText(this.messageView, messageJava);
		}
	}

	public static ToastBinding bind(View view, DataBindingComponent bindingComponent) {
		// The tag must match this layout or bind throws.
		if (!"layout/toast_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ToastBinding(bindingComponent, view);
	}

}
