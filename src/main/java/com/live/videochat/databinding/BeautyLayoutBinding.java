/*
 * Binds a beauty-settings panel: six seek bars, seven text views, a guideline and a separator view
 * inside a constraint-layout root. One variable, a VideoCallFragment, is accepted under id 10's
 * neighbour id 13 and stored without triggering a rebind. The constructor marks the binding dirty
 * through invalidateAll, and a pass only clears the flags, so this class is a typed view holder
 * plus that stored reference.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.live.videochat.module.live.call.VideoCallFragment;
import com.meet.videochat.R;

public final class BeautyLayoutBinding extends ViewDataBinding {
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their binding indexes
    static {
        // Fifteen ids map to slots 1 through 15, which is why mapBindings is asked for sixteen
        // slots.
        sViewsWithIds.put(R.id.hl, 1);
        sViewsWithIds.put(R.id.hm, 2);
        sViewsWithIds.put(R.id.hn, 3);
        sViewsWithIds.put(R.id.ho, 4);
        sViewsWithIds.put(R.id.hp, 5);
        sViewsWithIds.put(R.id.hq, 6);
        sViewsWithIds.put(R.id.hr, 7);
        sViewsWithIds.put(R.id.hs, 8);
        sViewsWithIds.put(R.id.ht, 9);
        sViewsWithIds.put(R.id.hu, 10);
        sViewsWithIds.put(R.id.hv, 11);
        sViewsWithIds.put(R.id.hw, 12);
        sViewsWithIds.put(R.id.hx, 13);
        sViewsWithIds.put(R.id.hy, 14);
        sViewsWithIds.put(R.id.reset_button, 15);
    }

    /**
     * The numbered seek bar and text fields are not in layout order; each one reads the slot that
     * its id maps to.
     */
    public final AppCompatSeekBar seekBar1;

    public final AppCompatSeekBar seekBar2;

    public final AppCompatSeekBar seekBar3;

    public final TextView textView1;

    public final AppCompatSeekBar seekBar4;

    public final AppCompatSeekBar seekBar5;

    public final AppCompatSeekBar seekBar6;

    public final Guideline guideline;

    public final TextView textView2;
    
    public final TextView textView3;
    
    public final TextView textView4;
    
    public final TextView textView5;

    public final TextView textView6;
    
    public final TextView textView7;
    
    public final View separatorView;
    /**
     * Set by setVariable and never read in this class.
     */
    private VideoCallFragment liveViewModel;
    /**
     * Public here, so callers can reach the constraint-layout root directly.
     */
    public final ConstraintLayout rootLayout;

    public static BeautyLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/beauty_layout_0".equals(view.getTag())) {
            return new BeautyLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private BeautyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A cast below throws ClassCastException if a view's type in the layout no longer matches
        // its field.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        seekBar1 = (AppCompatSeekBar) bindings[8];
        seekBar2 = (AppCompatSeekBar) bindings[5];
        seekBar3 = (AppCompatSeekBar) bindings[13];
        textView1 = (TextView) bindings[11];
        seekBar4 = (AppCompatSeekBar) bindings[4];
        seekBar5 = (AppCompatSeekBar) bindings[9];
        seekBar6 = (AppCompatSeekBar) bindings[12];
        guideline = (Guideline) bindings[1];
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout marker tag before setRootTag records the binding on the root.
        rootLayout.setTag(null);
        textView2 = (TextView) bindings[3];
        textView3 = (TextView) bindings[6];
        textView4 = (TextView) bindings[7];
        textView5 = (TextView) bindings[10];
        textView6 = (TextView) bindings[2];
        textView7 = (TextView) bindings[15];
        // Typed as a plain View, so any view class placed at that id is accepted.
        separatorView = (View) bindings[14];
        setRootTag(root);
        // The first dirty mark goes through the public invalidateAll instead of setting the flag
        // inline.
        invalidateAll();
    }

    /**
     * Sets bit value 2 and schedules a pass. Declared final, so the constructor's call cannot
     * reach an override.
     */
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 13:
                this.liveViewModel = (VideoCallFragment) variable;
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
