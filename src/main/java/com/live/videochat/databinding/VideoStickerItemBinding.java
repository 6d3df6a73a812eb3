/*
 * Binds a sticker grid cell. selected fades the image, and together with locked it decides whether
 * the check icon and the loading progress are shown. setSelected sets bit 1 and setLocked sets bit
 * 2, each notifying its property and requesting a rebind. Bit 16 marks full invalidation from the
 * constructor and invalidateAll. executeBindings snapshots and clears the flags under the lock,
 * adds internal branch bits while choosing visibilities, then applies alpha for mask 17 and both
 * visibilities for mask 19.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.live.videochat.module.api.protocol.nano.VCProto;

public final class VideoStickerItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are located by id, so mapBindings fills all 4 slots from tagged views.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView image;
    /**
     * Private, so only executeBindings changes their visibility.
     */
    private final AppCompatImageView checkIcon;
    private final ProgressBar loadingProgress;
    // Bits of the bindings that still have to be executed
    private long dirtyFlags = -1;
    private boolean discounted;
    private boolean locked;
    private VCProto.Material material;
    private final FrameLayout rootLayout;
    private boolean selected;

    private VideoStickerItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkIcon = (AppCompatImageView) bindings[2];
        this.checkIcon.setTag(null);
        this.loadingProgress = (ProgressBar) bindings[3];
        this.loadingProgress.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 16 is inside masks 17 and 19. With the default false values the first pass gives
            // alpha 1.0, check icon visible and progress gone.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 19 and 14 go through setters that mark dirty bits. Boolean values are unboxed, so
        // null throws NullPointerException and a wrong type throws ClassCastException. Unknown ids
        // return false.
        boolean variableSet = true;
        switch (variableId) {
            case 19:
                setSelected(((Boolean) variable).booleanValue());
                break;
            case 14:
                setLocked(((Boolean) variable).booleanValue());
                break;
            case 20:
                this.discounted = (Boolean) variable;
                break;
            case 27:
                this.material = (VCProto.Material) variable;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Bit 1 is inside both mask 17 and mask 19, so selecting changes the alpha and re-evaluates
     * both visibilities.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Bit 2 is only inside mask 19, so locking re-evaluates the visibilities and leaves the alpha
     * unchanged.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean selected = false;
        int checkIconVISIBLE = 0;
        float imageJavaLangObjectNullableAlpha = 0.0f;
        int loadingProgressVISIBLE = 0;
        // Snapshot and clear under the lock, so setters racing with this pass mark bits for the
        // next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean z = this.selected;
        boolean locked = this.locked;
        // Mask 17 means selected changed or full invalidation. For example, selected true gives
        // alpha 0.5 and false gives 1.0.
        if ((17 & dirtyFlags) != 0) {
            if ((8192 & dirtyFlags) != 0) {
                if (z) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if ((17 & dirtyFlags) != 0) {
                if (z) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if ((512 & dirtyFlags) != 0) {
                if (z) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            imageJavaLangObjectNullableAlpha = z ? 0.5f : 1.0f;
        }
        // Mask 19 covers selected, locked or invalidation. Locked adds 1024 and 16384, while
        // unlocked adds 512 and 8192, which enables the next block.
        if ((19 & dirtyFlags) != 0) {
            if ((19 & dirtyFlags) != 0) {
                if (locked) {
                    dirtyFlags = (dirtyFlags | 1024) | 16384;
                } else {
                    dirtyFlags = (dirtyFlags | 512) | 8192;
                }
            }
        }
        // 8704 is 512 | 8192, so this block runs only in the unlocked case: 8192 guards the
        // progress choice and 512 the check icon choice.
        if ((8704 & dirtyFlags) != 0) {
            if ((8192 & dirtyFlags) != 0) {
                if (z) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if ((17 & dirtyFlags) != 0) {
                if (z) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if ((512 & dirtyFlags) != 0) {
                if (z) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            if ((8192 & dirtyFlags) != 0) {
                // 0 (View.VISIBLE) when selected and 8 (View.GONE) when not. For example, unlocked
                // and selected shows the progress bar.
                loadingProgressVISIBLE = z ? 0 : 8;
            }
            if ((512 & dirtyFlags) != 0) {
                if (z) {
                    selected = true;
                }
                // The check icon is hidden when selected and shown otherwise. For example,
                // unlocked and unselected gives check icon visible and progress gone.
                checkIconVISIBLE = selected ? 8 : 0;
            }
        }
        int loadingProgressVISIBLE2;
        if ((19 & dirtyFlags) != 0) {
            // Locked overrides both choices: the check icon and the progress are gone whatever
            // selected is.
            if (locked) {
                checkIconVISIBLE = 8;
            }
            loadingProgressVISIBLE2 = locked ? 8 : loadingProgressVISIBLE;
        } else {
            loadingProgressVISIBLE2 = 0;
        }
        // View.setAlpha exists from API 11, so builds below that skip the fade.
        if ((17 & dirtyFlags) != 0 && getBuildSdkInt() >= 11) {
            this.image.setAlpha(imageJavaLangObjectNullableAlpha);
        }
        if ((19 & dirtyFlags) != 0) {
            this.checkIcon.setVisibility(checkIconVISIBLE);
            this.loadingProgress.setVisibility(loadingProgressVISIBLE2);
        }
    }

    public static VideoStickerItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag string is accepted. Otherwise it throws with
        // the found tag.
        if ("layout/video_sticker_item_0".equals(view.getTag())) {
            return new VideoStickerItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldId) {
        return false;
    }
}
