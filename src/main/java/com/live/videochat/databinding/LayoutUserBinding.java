/*
 * Binds a profile and a click listener to the user block. Each setter records its own dirty bit
 * and asks for a rebind. executeBindings later copies and clears the bits under the lock and
 * updates only the parts whose bits are set: the name text for the profile, and the three click
 * listeners for the listener. The id, age, charms, following and followers texts are only exposed
 * as public fields.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.model.UserProfile;
import com.live.videochat.module.mine.listener.OnSettingsClickListener;

/**
 * Binding for layout/layout_user_0 (R.layout.eq): the user block of the mine page: id, age and
 * charms, which the page fills itself, and the following and followers entries. A tap on the block
 * goes to the view model's onAccountClick, on an entry to onFollowingClick or onFollowersClick.
 */
public final class LayoutUserBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    public final TextView idView;
    public final TextView ageView;
    public final TextView charmsView;
    public final TextView followingView;
    public final TextView followersView;
    public final TextView nameView;

    private UserProfile mProfile;
    private OnSettingsClickListener mViewModel;
    /**
     * Bits: 0x1 is a full refresh from invalidateAll, 0x2 is a new viewModel and 0x4 is a new
     * profile. Every bit starts set, so the binding is pending until the first run.
     */
    private long mDirtyFlags = -1;

    private LayoutUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0, then id, age, charms, following, followers and name at 1 to
        // 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.idView = (TextView) bindings[1];
        this.idView.setTag(null);
        this.ageView = (TextView) bindings[2];
        this.ageView.setTag(null);
        this.charmsView = (TextView) bindings[3];
        this.charmsView.setTag(null);
        this.followingView = (TextView) bindings[4];
        this.followingView.setTag(null);
        this.followersView = (TextView) bindings[5];
        this.followersView.setTag(null);
        this.nameView = (TextView) bindings[6];
        this.nameView.setTag(null);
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

    /**
     * 48 is profile and 10 viewModel, as in FragmentMineBinding.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value of the wrong type for either id throws ClassCastException on the cast. An
        // unknown id returns false, so the caller can tell it was not applied.
        if (variableId == 48) {
            setProfile((UserProfile) variable);
        } else if (variableId == 10) {
            setViewModel((OnSettingsClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setProfile(UserProfile profile) {
        this.mProfile = profile;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers registered on this binding that the profile property changed. The actual
        // view update waits for executeBindings.
        notifyPropertyChanged(48);
        // Rebinds are batched: several setters called before the next frame lead to one
        // executeBindings with their bits ORed together.
        super.requestRebind();
    }

    public void setViewModel(OnSettingsClickListener viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter racing with this run
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Captured in a final local so each listener built below calls the viewModel present at
        // bind time. A later setViewModel sets 0x2 and replaces them.
        final OnSettingsClickListener viewModel = mViewModel;
        // 0x5 is profile or full refresh. For example, after only setProfile the flags are 0x4:
        // 0x4 & 0x5 is nonzero, so the name updates, while 0x4 & 0x3 is zero, so the listeners are
        // left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null profile clears the name to empty instead of leaving the previous user's name.
            this.nameView.setText(mProfile == null ? null : mProfile.getName());
        }
        // 0x3 is viewModel or full refresh. With a null viewModel all three listeners are set to
        // null, which removes any earlier ones.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewModel.onAccountClick(view);
                }
            });
            this.followingView.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewModel.onFollowingClick(view);
                }
            });
            this.followersView.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewModel.onFollowersClick(view);
                }
            });
        }
    }

    public static LayoutUserBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout is rejected before any cast.
        if (!"layout/layout_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutUserBinding(bindingComponent, view);
    }
}
