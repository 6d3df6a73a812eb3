/*
 * Binds a video emoji tab. Its icon is loaded from imageUrl through ImageBindingAdapter.loadImage,
 * while the badge is only exposed for callers. setImageUrl sets bit 0x1 and requests a rebind, and
 * bit 0x2 is the full refresh from the constructor and invalidateAll. executeBindings loads the
 * icon again whenever either bit is pending.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.meet.videochat.R;

public final class TabVideoEmojiBinding extends ViewDataBinding {

	private static final IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	private final FrameLayout container;
	public final ImageView badge;
	public final ImageView icon;
	private long mDirtyFlags = -1;
	private String imageUrl;

	static {
		sViewsWithIds = new SparseIntArray();
		// rf is found by id into slot 2 for the badge; the icon is slot 1 and the container is
		// slot 0.
		sViewsWithIds.put(R.id.rf, 2);
	}

	private TabVideoEmojiBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Three slots; the badge keeps its tag, while the icon and container have theirs cleared.
		Object[] binds = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		this.icon = (ImageView) binds[1];
		this.icon.setTag(null);
		this.badge = (ImageView) binds[2];
		this.container = (FrameLayout) binds[0];
		this.container.setTag(null);
		setRootTag(root);
		synchronized (this) {
			// 0x2 forces an icon load on the first pass even before a URL is set, so
			// loadImage can receive null.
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
			case 47:
				// Id 47 routes to setImageUrl, and a non-String value throws ClassCastException;
				// other ids return false.
				setImageUrl((String) variable);
				return true;
		}
		return false;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		synchronized (this) {
			// Marked dirty even when the URL has not changed, so the icon loads again.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(47);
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
			// Copy-and-clear under the lock keeps a concurrent setter's bit for the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		String imageUrlJava = null;
		imageUrlJava = this.imageUrl;
		if ((dirtyFlags & 0x3L) != 0) {
			// Either the URL bit or the full refresh triggers the load.
			ImageBindingAdapter.loadImage(this.icon, imageUrlJava);
		}
	}

	public static TabVideoEmojiBinding bind(View view, DataBindingComponent bindingComponent) {
		// The tag must match this layout or bind throws.
		if (!"layout/tab_video_emoji_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new TabVideoEmojiBinding(bindingComponent, view);
	}

}
