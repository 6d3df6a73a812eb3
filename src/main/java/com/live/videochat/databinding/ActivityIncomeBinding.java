/*
 * Holds typed references to the views of the activity_income layout, so callers reach them without
 * looking them up. A static table gives eighteen resource ids slots 1 to 18. The private
 * constructor has mapBindings fill a 19-slot array from the root and casts each slot into a public
 * field. bind() is the only way in and rejects a view whose tag names another layout. No data is
 * bound, so the only state is the dirty flag, which records whether a pass is still pending.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.ui.widgets.Toolbar;
import com.meet.videochat.R;

/**
 * Each view field is final and assigned once in the constructor. The slot it reads must match the
 * index its id gets in the static table, or the cast throws ClassCastException.
 */
public final class ActivityIncomeBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts to map into the array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivIcon;
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutFourth;
    public final LinearLayout layoutIncome;
    public final LinearLayout layoutSecond;
    public final LinearLayout layoutThird;
    public final LinearLayout layoutWithdraw;
    /**
     * Starts with every bit set (-1). The constructor replaces it with 1 and executeBindings()
     * clears it to 0, so hasPendingBindings() reports pending work until executeBindings() has run.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final TextView targetOnlineTimeText;
    public final TextView tvBalance;
    public final TextView totalOnlineTimeText;
    public final TextView totalVideoTimeText;
    public final TextView tvIncome;
    public final TextView videoIncomeText;
    public final TextView totalIncomeText;
    public final TextView pickUpRateText;
    public final TextView lastWithdrawTimeText;
    public final TextView giftIncomeText;

    static {
        // Slot 0 is left for the root, so the ids take slots 1 through 18. Adding a view needs a
        // new id here, a larger array size in the constructor and a new cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.eg, 1);
        sViewsWithIds.put(R.id.g2, 2);
        sViewsWithIds.put(R.id.g3, 3);
        sViewsWithIds.put(R.id.g4, 4);
        sViewsWithIds.put(R.id.g5, 5);
        sViewsWithIds.put(R.id.g6, 6);
        sViewsWithIds.put(R.id.g7, 7);
        sViewsWithIds.put(R.id.g8, 8);
        sViewsWithIds.put(R.id.g9, 9);
        sViewsWithIds.put(R.id.g_, 10);
        sViewsWithIds.put(R.id.ga, 11);
        sViewsWithIds.put(R.id.gb, 12);
        sViewsWithIds.put(R.id.gc, 13);
        sViewsWithIds.put(R.id.gd, 14);
        sViewsWithIds.put(R.id.ge, 15);
        sViewsWithIds.put(R.id.gf, 16);
        sViewsWithIds.put(R.id.gg, 17);
        sViewsWithIds.put(R.id.gh, 18);
    }

    private ActivityIncomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 19 is the array length: the root in slot 0 plus the 18 ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[17];
        this.layoutIncome = (LinearLayout) bindings[13];
        this.layoutWithdraw = (LinearLayout) bindings[11];
        this.layoutFirst = (LinearLayout) bindings[2];
        this.layoutSecond = (LinearLayout) bindings[9];
        this.layoutThird = (LinearLayout) bindings[7];
        this.layoutFourth = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.pickUpRateText = (TextView) bindings[8];
        this.tvBalance = (TextView) bindings[16];
        this.tvIncome = (TextView) bindings[18];
        this.giftIncomeText = (TextView) bindings[12];
        this.lastWithdrawTimeText = (TextView) bindings[14];
        this.totalOnlineTimeText = (TextView) bindings[3];
        this.targetOnlineTimeText = (TextView) bindings[4];
        this.totalIncomeText = (TextView) bindings[15];
        this.videoIncomeText = (TextView) bindings[10];
        this.totalVideoTimeText = (TextView) bindings[6];
        setRootTag(root);
        // Flag reads and writes all lock on this, so hasPendingBindings() and executeBindings()
        // never see a half-written value.
        synchronized(this) {
            // 1 is the only dirty bit here, and any non-zero value makes hasPendingBindings()
            // return true.
            this.mDirtyFlags = 1;
        }
        // Schedules a pass instead of running it now, so the flag stays 1 until executeBindings()
        // runs.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Puts the flag back to its post-construction value and asks for another pass.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Turns false only when the flag is exactly 0, so both -1 and 1 count as pending.
        boolean z = true;
        synchronized(this) {
            if (this.mDirtyFlags == 0) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // No view is updated; the pass only marks the binding clean.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityIncomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the constant lets a null tag fall through to the exception without a
        // NullPointerException.
        if ("layout/activity_income_0".equals(view.getTag())) {
            return new ActivityIncomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
