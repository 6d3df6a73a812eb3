/*
 * Binds one prop item in the video_prop_item layout and drives two views from two boolean
 * variables. dimmed sets the alpha of imageView2 and, together with progressHidden, the visibility
 * of the progress bar. The setters store the value, set their dirty bit, notify listeners and
 * request a rebind, and setVariable routes variable ids to the setters. executeBindings takes a
 * snapshot of the flags under the lock, works out alpha and visibility from the current fields,
 * and writes only the views whose inputs changed. The other three views are plain references for
 * callers.
 */
package com.live.videochat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meet.videochat.R;

public final class VideoPropItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2 (imageView2 and progressBar) are not in this table. Those are the views
        // whose tags are cleared below, because executeBindings() writes to them.
        sViewsWithIds.put(R.id.ot, 3);
        sViewsWithIds.put(R.id.mk, 4);
        sViewsWithIds.put(R.id.kq, 5);
    }
    // views
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    private final FrameLayout rootLayout;
    /**
     * Private because only executeBindings sets its visibility.
     */
    private final ProgressBar progressBar;
    public final TextView textView;
    // variables
    private boolean dimmed;
    /**
     * Both variables default to false, so the first pass gives alpha 1.0 and a progress bar set to
     * View.GONE.
     */
    private boolean progressHidden;

    private long dirtyFlags = -1;
    private VideoPropItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root, the two data-bound views in slots 1 and 2, and the three ids in the
        // table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageView1 = ((ImageView) bindings[3]);
        this.imageView2 = ((ImageView) bindings[1]);
        this.imageView2.setTag(null);
        this.imageView3 = ((ImageView) bindings[5]);
        this.rootLayout = ((FrameLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.progressBar = ((ProgressBar) bindings[2]);
        this.progressBar.setTag(null);
        this.textView = ((TextView) bindings[4]);
        setRootTag(root);
        synchronized(this) {
            // Flag bits: 0x1 means dimmed changed, 0x2 means progressHidden changed, 0x4 means
            // first pass. 0x4 makes both masks in executeBindings() fire on the first pass.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 19 goes to setDimmed and id 14 to setProgressHidden, and any other id returns false.
        // The casts unbox the Object, so a value that is not a Boolean throws ClassCastException
        // and null throws NullPointerException.
        boolean variableSet = true;
        switch (variableId) {
            case 19 :
                setDimmed((boolean) variable);
                break;
            case 14 :
                setProgressHidden((boolean) variable);
                break;
            default :
                variableSet = false;
                break;
            }
        return variableSet;
    }

    /**
     * Sets bit 0x1, which both masks in executeBindings include, so a change to dimmed refreshes
     * both alpha and visibility.
     */
    public void setDimmed(boolean Dimmed) {
        this.dimmed = Dimmed;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which only the 0x7 mask includes, so this change refreshes the progress bar
     * and leaves the alpha alone.
     */
    public void setProgressHidden(boolean ProgressHidden) {
        this.progressHidden = ProgressHidden;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setter call during this pass sets a
        // fresh bit and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Local copies keep both values fixed for the rest of this pass.
        boolean dimmed = this.dimmed;
        boolean progressHidden = this.progressHidden;
        // Both start at 0, but every path that later writes them to a view assigns them first.
        float imageView2ViewDimmedF1DimmedF05F = 0;
        int progressBarViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            // Bits 0x8 through 0x100 are written only to the local copy and vanish when
            // executeBindings() returns.
            if ((dirtyFlags & 0x80L) != 0) {
                if (dimmed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                    if (dimmed) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
            }

                if (dimmed) {
                    imageView2ViewDimmedF1DimmedF05F = 0.5f;
                } else {
                    imageView2ViewDimmedF1DimmedF05F = 1.0f;
                }
        }
        // Any of the three bits records which branch applies: 0x100 when progressHidden is true,
        // 0x80 when it is false. The 0x80 bit then selects the visibility based on dimmed below.
        if ((dirtyFlags & 0x7L) != 0) {
                if ((dirtyFlags & 0x7L) != 0) {
                    if (progressHidden) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            if ((dirtyFlags & 0x80L) != 0) {
                if (dimmed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                    if (dimmed) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
            }

                // the progress bar shows only while dimmed and not hidden
                progressBarViewVISIBLEViewGONE = dimmed ? View.VISIBLE : View.GONE;
        }
        // Runs after the rule based on dimmed, so hiding wins: with dimmed true and progressHidden
        // true, the value becomes View.GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            if (progressHidden) {
                progressBarViewVISIBLEViewGONE = View.GONE;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Alpha is applied only when android.databinding.ViewDataBinding.getBuildSdkInt() is at
            // least 11; otherwise imageView2 keeps whatever alpha it had.
            if (android.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                this.imageView2.setAlpha(imageView2ViewDimmedF1DimmedF05F);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Worked case: setDimmed(true) gives flags 0x1. The 0x5 mask sets alpha 0.5, the 0x7
            // mask with progressHidden false marks 0x80, and the bar becomes View.VISIBLE.
            this.progressBar.setVisibility(progressBarViewVISIBLEViewGONE);
        }
    }
    public static VideoPropItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with a null or different tag throws before the constructor reads its slots.
        if (!"layout/video_prop_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoPropItemBinding(bindingComponent, view);
    }

}
