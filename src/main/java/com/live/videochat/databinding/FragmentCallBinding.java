/*
 * Collects the fifteen child views of the fragment_connecting_0 layout, plus its FrameLayout root,
 * into typed public fields. Most views are found by binding tag at indexes 1 to 12. Three others
 * are found by resource id through sViewsWithIds, which sends them to indexes 13 to 15. bind
 * checks the root tag, the constructor maps all sixteen slots and queues a rebind, and the dirty
 * flag then records whether that rebind has run. No variables exist, so nothing else changes on a
 * rebind.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.live.videochat.ui.widgets.SwitchBox;
import com.meet.videochat.R;

/**
 * Binding for layout/fragment_connecting_0 (R.layout.d4): the calling screen: background, avatar,
 * caller info, blur switch and the call buttons.
 */
public final class FragmentCallBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for the views that mapBindings picks up by id rather than by
     * tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The three ids go to slots 13, 14 and 15, just past the tagged range, so the array size
        // of 16 covers indexes 0 through 15.
        sViewsWithIds.put(R.id.l6, 13);
        sViewsWithIds.put(R.id.l8, 14);
        sViewsWithIds.put(R.id.l_, 15);
    }

    private final FrameLayout mboundView0;
    public final ImageView backgroundView;
    public final ImageView avatarView;
    public final LinearLayout infoLayout;
    public final TextView titleView;
    public final TextView nameView;
    public final ImageView vipBadge;
    public final TextView talentLabel;
    public final TextView talentText;
    public final TextView gemsBalanceText;
    public final LinearLayout blurLayout;
    public final SwitchBox blurSwitch;
    public final ImageView iconView;
    public final ImageView callButton;
    public final ImageView closeButton;
    public final ProgressBar connectingView;

    private long mDirtyFlags = -1;

    private FragmentCallBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 16 is one more than the highest index used, 15, which belongs to the id-mapped close
        // button.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.backgroundView = (ImageView) bindings[1];
        this.backgroundView.setTag(null);
        this.avatarView = (ImageView) bindings[2];
        this.avatarView.setTag(null);
        this.infoLayout = (LinearLayout) bindings[3];
        this.infoLayout.setTag(null);
        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);
        this.nameView = (TextView) bindings[5];
        this.nameView.setTag(null);
        this.vipBadge = (ImageView) bindings[6];
        this.vipBadge.setTag(null);
        this.talentLabel = (TextView) bindings[7];
        this.talentLabel.setTag(null);
        this.talentText = (TextView) bindings[8];
        this.talentText.setTag(null);
        this.gemsBalanceText = (TextView) bindings[9];
        this.gemsBalanceText.setTag(null);
        // blurLayout, iconView and closeButton come from the id map rather than from a binding
        // tag, so no setTag(null) follows them.
        this.blurLayout = (LinearLayout) bindings[13];
        // Slot order is not field order here: the switch at index 10 is assigned after blurLayout
        // at index 13.
        this.blurSwitch = (SwitchBox) bindings[10];
        this.blurSwitch.setTag(null);
        this.iconView = (ImageView) bindings[14];
        this.callButton = (ImageView) bindings[11];
        this.callButton.setTag(null);
        this.closeButton = (ImageView) bindings[15];
        this.connectingView = (ProgressBar) bindings[12];
        this.connectingView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The tag compared here is the one the layout places on its root, so a view from another
     * layout throws before any of the sixteen casts run.
     */
    public static FragmentCallBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_connecting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCallBinding(bindingComponent, view);
    }
}
