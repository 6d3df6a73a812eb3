/*
 * Binds one sticker grid cell: the material thumbnail, the selection background, the dimming
 * alpha, an overlay, a progress bar and a badge. Each setter, or setVariable, stores its value,
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the lock, then updates only the views whose inputs changed. The bits are 0x1 dimmed,
 * 0x2 loading, 0x4 material, 0x8 showBadge, 0x10 selected and 0x20 favorite; 0x40 is the full
 * refresh set by the constructor and invalidateAll. Instances come only from bind, which checks
 * the layout tag first.
 */
package com.live.videochat.databinding;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.support.mvvm.utility.ImageHelper;
import com.live.videochat.support.mvvm.utility.ImageSize;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

public final class StickerItemBinding extends ViewDataBinding {

	private static final IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	private final AppCompatImageView badge;
	private final FrameLayout root;
	private final AppCompatImageView overlay;
	private final ProgressBar progressBar;
	private final AppCompatImageView thumbnail;
	/**
	 * Pending-change bits, guarded by synchronized(this); any nonzero value makes
	 * hasPendingBindings return true. The constructor replaces the -1 start value with 0x40.
	 */
	private long mDirtyFlags = -1;
	private VCProto.Material material;
	private boolean showBadge;
	private boolean favorite;
	private boolean selected;
	private boolean loading;
	private boolean dimmed;

	private StickerItemBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// mapBindings fills five slots by position in the layout, with the root frame at index 0;
		// sViewsWithIds is null, so no view is found by id.
		Object[] binds = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.root = (FrameLayout) binds[0];
		// Each mapped view's tag is cleared once mapping has used it to find the view.
		this.root.setTag(null);
		this.thumbnail = (AppCompatImageView) binds[1];
		this.thumbnail.setTag(null);
		this.overlay = (AppCompatImageView) binds[2];
		this.overlay.setTag(null);
		this.badge = (AppCompatImageView) binds[3];
		this.badge.setTag(null);
		this.progressBar = (ProgressBar) binds[4];
		this.progressBar.setTag(null);
		// Registers this binding on the root view.
		setRootTag(root);
		synchronized (this) {
			// Marks every input dirty, so the first pass sets all five views; invalidateAll uses
			// the same value.
			mDirtyFlags = 0x40L;
		}
		// Schedules executeBindings rather than running it now, so several setter calls made
		// before the next pass are merged into one.
		requestRebind();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x40L;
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
		// Maps a numeric variable id to a field and returns false for any unknown id. A value of
		// the wrong type throws ClassCastException, and a null Boolean throws NullPointerException
		// when it is unboxed.
		switch (variableId) {
			case 27:
				// material has no setter, so its bit 0x4, its change notification and its rebind
				// request are done inline here.
				this.material = (VCProto.Material) variable;
				synchronized (this) {
					mDirtyFlags |= 0x4L;
				}
				notifyPropertyChanged(27);
				super.requestRebind();
				return true;
			case 15:
				setShowBadge((Boolean) variable);
				return true;
			case 33:
				setFavorite((Boolean) variable);
				return true;
			case 20:
				setSelected((Boolean) variable);
				return true;
			case 14:
				setLoading((Boolean) variable);
				return true;
			case 19:
				setDimmed((Boolean) variable);
				return true;
		}
		return false;
	}

	/**
	 * Bit 0x8; a true value shows the badge whatever favorite is.
	 */
	public void setShowBadge(boolean showBadge) {
		this.showBadge = showBadge;
		synchronized (this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(15);
		super.requestRebind();
	}

	/**
	 * Bit 0x20; picks the badge image, and decides badge visibility while showBadge is false.
	 */
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
		synchronized (this) {
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(33);
		super.requestRebind();
	}

	/**
	 * Bit 0x10; chooses the root background.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		synchronized (this) {
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(20);
		super.requestRebind();
	}

	/**
	 * Bit 0x2; while true it hides both the overlay and the progress bar.
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(14);
		super.requestRebind();
	}

	/**
	 * Bit 0x1; drives the thumbnail alpha, and the overlay and progress bar when not loading.
	 */
	public void setDimmed(boolean dimmed) {
		this.dimmed = dimmed;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(19);
		super.requestRebind();
	}

	@Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are tracked, so a field change never causes a rebind.
		return false;
	}

	@Override
    protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// The bits are copied and cleared under the lock, so a setter that runs during this
			// pass sets a fresh bit and gets its own later pass. Bits above 0x40 that are added to
			// dirtyFlags below stay local and only steer this pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		boolean dimmedJava = false;
		float dimmedFloat = 0.0f;
		boolean loadingJava = false;
		int dimmedLoadingGetLoadingProgressBarJava = 0;
		int dimmedLoadingGetLoadingOverlayJava = 0;
		VCProto.Material materialJava = null;
		String materialThumbUrl = null;
		boolean showBadgeBoolean = false;
		int showBadgeBadgeJavaLangObjectNullBadgeJava = 0;
		boolean favoriteBoolean = false;
		int favoriteBadgeVMipmapsS9VMipmapsRk = 0;
		boolean selectedJava = false;
		Drawable selectedRootSelectedIntIntDrawableEnLiniAndroidRDrawableEnRootSelectedIntIntDrawableGcLiniAndroidRDrawableGcJava = null;
		dimmedJava = this.dimmed;
		loadingJava = this.loading;
		materialJava = this.material;
		showBadgeBoolean = this.showBadge;
		selectedJava = this.selected;
		favoriteBoolean = this.favorite;
		// For dimmed or full refresh this block only adds local branch bits; the visibility values
		// themselves are computed in the 0x820000 block further down.
		if ((dirtyFlags & 0x41L) != 0) {
			if ((dirtyFlags & 0x800000L) != 0) {
				if (dimmedJava) {
					dirtyFlags |= 0x1000L;
				} else {
					dirtyFlags |= 0x800L;
				}
			}
			if ((dirtyFlags & 0x41L) != 0) {
				if (dimmedJava) {
					dirtyFlags |= 0x4000L;
				} else {
					dirtyFlags |= 0x2000L;
				}
			}
			if ((dirtyFlags & 0x20000L) != 0) {
				if (dimmedJava) {
					dirtyFlags |= 0x400000L;
				} else {
					dirtyFlags |= 0x200000L;
				}
			}
		}
		// When loading is false, 0x20000 and 0x800000 are added, which lets the later block derive
		// overlay and progress bar visibility from dimmed. When loading is true those bits stay
		// clear.
		if ((dirtyFlags & 0x43L) != 0) {
			if ((dirtyFlags & 0x43L) != 0) {
				if (loadingJava) {
					dirtyFlags |= 0x40000L;
					dirtyFlags |= 0x1000000L;
				} else {
					dirtyFlags |= 0x20000L;
					dirtyFlags |= 0x800000L;
				}
			}
		}
		if ((dirtyFlags & 0x44L) != 0) {
			// With no material the URL stays null and is still handed to the image load below.
			if (materialJava != null) {
				materialThumbUrl = materialJava.thumbUrl;
			}
		}
		if ((dirtyFlags & 0x68L) != 0) {
			if ((dirtyFlags & 0x68L) != 0) {
				// A false showBadge adds 0x80, which later lets favorite alone decide badge
				// visibility.
				if (showBadgeBoolean) {
					dirtyFlags |= 0x100L;
				} else {
					dirtyFlags |= 0x80L;
				}
			}
		}
		if ((dirtyFlags & 0x50L) != 0) {
			if ((dirtyFlags & 0x50L) != 0) {
				if (selectedJava) {
					dirtyFlags |= 0x400L;
				} else {
					dirtyFlags |= 0x200L;
				}
			}
			// Background drawable en when selected, gc otherwise.
			selectedRootSelectedIntIntDrawableEnLiniAndroidRDrawableEnRootSelectedIntIntDrawableGcLiniAndroidRDrawableGcJava = selectedJava ? getDrawableFromResource(this.root, R.drawable.en) : getDrawableFromResource(this.root, R.drawable.gc);
		}
		if ((dirtyFlags & 0x60L) != 0) {
			if ((dirtyFlags & 0x80L) != 0) {
				if (favoriteBoolean) {
					dirtyFlags |= 0x10000L;
				} else {
					dirtyFlags |= 0x8000L;
				}
			}
			if ((dirtyFlags & 0x60L) != 0) {
				if (favoriteBoolean) {
					dirtyFlags |= 0x100000L;
				} else {
					dirtyFlags |= 0x80000L;
				}
			}
			// Badge image rk for a favorite, s9 otherwise.
			favoriteBadgeVMipmapsS9VMipmapsRk = favoriteBoolean ? R.drawable.rk : R.drawable.s9;
		}
		// Runs only when loading is false. Example: dimmed true gives progressBar VISIBLE and
		// overlay GONE; dimmed false gives the reverse.
		if ((dirtyFlags & 0x820000L) != 0) {
			if ((dirtyFlags & 0x800000L) != 0) {
				if (dimmedJava) {
					dirtyFlags |= 0x1000L;
				} else {
					dirtyFlags |= 0x800L;
				}
			}
			if ((dirtyFlags & 0x41L) != 0) {
				if (dimmedJava) {
					dirtyFlags |= 0x4000L;
				} else {
					dirtyFlags |= 0x2000L;
				}
			}
			if ((dirtyFlags & 0x20000L) != 0) {
				if (dimmedJava) {
					dirtyFlags |= 0x400000L;
				} else {
					dirtyFlags |= 0x200000L;
				}
			}
			if ((dirtyFlags & 0x800000L) != 0) {
				dimmedLoadingGetLoadingProgressBarJava = dimmedJava ? View.VISIBLE : View.GONE;
			}
			if ((dirtyFlags & 0x20000L) != 0) {
				dimmedLoadingGetLoadingOverlayJava = dimmedJava ? View.GONE : View.VISIBLE;
			}
		}
		if ((dirtyFlags & 0x80L) != 0) {
			if ((dirtyFlags & 0x80L) != 0) {
				if (favoriteBoolean) {
					dirtyFlags |= 0x10000L;
				} else {
					dirtyFlags |= 0x8000L;
				}
			}
			if ((dirtyFlags & 0x60L) != 0) {
				if (favoriteBoolean) {
					dirtyFlags |= 0x100000L;
				} else {
					dirtyFlags |= 0x80000L;
				}
			}
			// Reached only when showBadge is false: the badge shows for a favorite and is GONE
			// otherwise.
			showBadgeBadgeJavaLangObjectNullBadgeJava = favoriteBoolean ? View.VISIBLE : View.GONE;
		}
		if ((dirtyFlags & 0x68L) != 0) {
			// A true showBadge forces VISIBLE; otherwise the favorite-based value stays. Example:
			// showBadge false with favorite true gives VISIBLE, and both false gives GONE.
			showBadgeBadgeJavaLangObjectNullBadgeJava = showBadgeBoolean ? View.VISIBLE : showBadgeBadgeJavaLangObjectNullBadgeJava;
		}
		if ((dirtyFlags & 0x43L) != 0) {
			// A true loading overrides both to GONE, whatever dimmed is.
			dimmedLoadingGetLoadingOverlayJava = loadingJava ? View.GONE : dimmedLoadingGetLoadingOverlayJava;
			dimmedLoadingGetLoadingProgressBarJava = loadingJava ? View.GONE : dimmedLoadingGetLoadingProgressBarJava;
		}
		if ((dirtyFlags & 0x41L) != 0) {
			// Dimmed cells draw the thumbnail at half opacity.
			dimmedFloat = dimmedJava ? 0.5f : 1.0f;
		}
		if ((dirtyFlags & 0x50L) != 0) {
			ViewBindingAdapter.setBackground(this.root, selectedRootSelectedIntIntDrawableEnLiniAndroidRDrawableEnRootSelectedIntIntDrawableGcLiniAndroidRDrawableGcJava);
		}
		if ((dirtyFlags & 0x41L) != 0) {
			// View.setAlpha exists only from API 11, so older builds skip the dimming.
			if (ViewDataBinding.getBuildSdkInt() >= 0x0b) {
				this.thumbnail.setAlpha(dimmedFloat);
			}
		}
		if ((dirtyFlags & 0x44L) != 0) {
			ImageView thumbnailView = this.thumbnail;
			// Placeholder rj is shown while Glide loads, and on its own when the activity check
			// fails.
			Drawable defaultDrawable = getDrawableFromResource(this.thumbnail, R.drawable.rj);
			// When size is null, the request below skips downsampling.
			ImageSize size = ImageSize.createAtLeastSize(ImageHelper.getFilterItemSize());
			Context context = thumbnailView.getContext();
			// Only start an image load while the hosting activity is still usable
			boolean canLoad;
			// A FragmentActivity context loads only while alive, and any other Activity is blocked
			// only when not alive. A context that is not an Activity always loads.
			if (context instanceof FragmentActivity) {
				canLoad = UIHelper.isActivityAlive((FragmentActivity) context);
			} else if (context instanceof Activity && !UIHelper.isActivityAlive((Activity) context)) {
				canLoad = false;
			} else {
				canLoad = true;
			}
			if (canLoad) {
				com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
				if (defaultDrawable != null) {
					options = options.placeholder(defaultDrawable);
				}
				com.bumptech.glide.request.RequestOptions finalOptions = (size != null ? options.downsample(size.getDownsampler()) : options)
						.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
				Glide.with(thumbnailView.getContext()).load(materialThumbUrl).apply(finalOptions).into(thumbnailView);
			} else {
				// Without a live activity the cell shows the placeholder and starts no request.
				thumbnailView.setImageDrawable(defaultDrawable);
			}
		}
		if ((dirtyFlags & 0x43L) != 0) {
			// Overlay and progress bar are set together whenever dimmed, loading or the full
			// refresh is pending.
			this.overlay.setVisibility(dimmedLoadingGetLoadingOverlayJava);
			this.progressBar.setVisibility(dimmedLoadingGetLoadingProgressBarJava);
		}
		if ((dirtyFlags & 0x68L) != 0) {
			// Visibility follows showBadge and favorite (0x68), while the image below depends only
			// on favorite (0x60).
			this.badge.setVisibility(showBadgeBadgeJavaLangObjectNullBadgeJava);
		}
		if ((dirtyFlags & 0x60L) != 0) {
			this.badge.setImageResource(favoriteBadgeVMipmapsS9VMipmapsRk);
		}
	}

	public static StickerItemBinding bind(View view, DataBindingComponent bindingComponent) {
		// The tag must match the layout this class binds; any other view throws before a binding
		// is built.
		if (!"layout/sticker_item_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new StickerItemBinding(bindingComponent, view);
	}

}
