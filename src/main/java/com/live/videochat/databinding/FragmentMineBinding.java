/*
 * Binds the profile screen. A UserProfile and an OnSettingsClickListener, set through setVariable
 * or the two setters, are pushed into an included user layout, and click listeners on the item
 * views forward taps to the listener's callbacks. The setters and the change callbacks OR bits
 * into mDirtyFlags and request a rebind. executeBindings takes and clears those flags under the
 * lock, then acts only on the groups whose bits are set. Click adapters are created the first time
 * a non-null listener is bound and are reused afterwards. The included binding is invalidated,
 * polled and executed together with this one.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.live.videochat.model.UserProfile;
import com.live.videochat.module.mine.listener.OnSettingsClickListener;
import com.live.videochat.ui.widgets.TopFansView;
import com.live.videochat.ui.widgets.UserItemView;
import com.meet.videochat.R;

public final class FragmentMineBinding extends ViewDataBinding {
    /**
     * Describes the single include: the parent slot it sits in and the slot its own binding fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LayoutUserBinding layoutUser;
    public final LinearLayout linearLayoutBottom;
    public final LinearLayout linearLayoutTop;
    /**
     * These cached click adapters, one per forwarding target, let each rebind reuse the same
     * objects; setValue just swaps the listener they call.
     */
    private MineSettingsClickListener mAndroidViewViewOnClickListenerImpl2;
    private MineCoinClickListener mAndroidViewViewOnClickListenerImpl3;
    private MineVipClickListener mAndroidViewViewOnClickListenerImpl4;
    private MineBalanceClickListener mAndroidViewViewOnClickListenerImpl5;
    private MineAvatarClickListener mAndroidViewViewOnClickListenerImpl6;
    /**
     * The listener last passed to setViewModel. It is read only in executeBindings, so the views
     * pick up a change only after a rebind.
     */
    private OnSettingsClickListener mModel;
    private UserProfile mProfile;
    private MineLevelClickListener mAndroidViewViewOnClickListenerImpl0;
    private MineEmptyClickListener mAndroidViewViewOnClickListenerImpl1;
    private MineFollowClickListener mAndroidViewViewOnClickListenerImpl11;
    private MineProfileClickListener mAndroidViewViewOnClickListenerImpl12;
    // Bits: 1 = profile, 2 = included layout, 4 = view model, 8 = full rebind.
    private long mDirtyFlags;
    private final LinearLayout mboundView1;
    private final UserItemView mboundView10;
    private final UserItemView mboundView2;
    private final FrameLayout mboundView3;
    private final UserItemView mboundView4;
    private final UserItemView mboundView6;
    private final UserItemView mboundView7;
    private final UserItemView mboundView8;
    private final UserItemView mboundView9;
    private final ScrollView mboundView0;
    public final TopFansView topFansView;
    public final TextView textView;
    public final UserItemView incomeItem;
    public final UserItemView chatTimeItem;
    public final UserItemView workReportItem;

    private FragmentMineBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the count of observed local fields: 0 is the profile and 1 the included layout,
        // the two ids that onFieldChange switches on.
        super(bindingComponent, root, 2);
        // -1 sets every bit, but invalidateAll at the end of the constructor replaces it with 8
        // before any rebind can run.
        this.mDirtyFlags = -1L;
        // There are eighteen slots, indices 0 to 17. Slots 0 to 10 are tagged views, 11 is the
        // included layout, and 12 to 17 come from the id table in the static block.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.layoutUser = (LayoutUserBinding) bindings[11];
        // Registers the include as a child binding so its work is driven from this one.
        setContainedBinding(this.layoutUser);
        // The field order does not follow slot order: top is slot 14 and bottom is slot 12, as the
        // id table assigns.
        this.linearLayoutTop = (LinearLayout) bindings[14];
        this.linearLayoutBottom = (LinearLayout) bindings[12];
        this.mboundView0 = (ScrollView) bindings[0];
        // Each tagged view that receives a click listener has its mapping tag cleared once it is
        // stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (UserItemView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (UserItemView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (UserItemView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (UserItemView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (UserItemView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (UserItemView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (UserItemView) bindings[9];
        this.mboundView9.setTag(null);
        this.textView = (TextView) bindings[13];
        this.topFansView = (TopFansView) bindings[5];
        this.topFansView.setTag(null);
        // Slots 15 to 17 are found through the id table, and their tags are not touched here.
        this.incomeItem = (UserItemView) bindings[15];
        this.chatTimeItem = (UserItemView) bindings[16];
        this.workReportItem = (UserItemView) bindings[17];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 8 is the full-rebind bit. Both masks in executeBindings contain it, 12 (4|8) and 9
            // (1|8), so a full rebind reapplies the listeners and the profile.
            this.mDirtyFlags = 8;
        }
        // The include is invalidated as well, so it rewrites its own views on the next pass
        // instead of skipping them.
        this.layoutUser.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock first, then the include is checked outside it.
            // Either one having work yields true.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        if (this.layoutUser.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 48 and 10 are the same ids passed to notifyPropertyChanged in the setters. Any other
            // id returns false, telling the caller the variable was not handled.
            case 48:
                this.setProfile((UserProfile)variable);
                break;
            case 10:
                this.setViewModel((OnSettingsClickListener)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    /**
     * Unlike the profile, the listener is not registered for observation. Only another call here
     * makes the views pick up a new value.
     */
    public final void setViewModel(OnSettingsClickListener viewModel) {
        this.mModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 4;
        }

        // Tells observers of this binding that variable 10 changed, then schedules the pass that
        // applies it.
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    public final void setProfile(UserProfile profile) {
        // Observes the profile as local field 0, so its changes come back through onFieldChange
        // with id 0.
        this.updateRegistration(0, profile);
        this.mProfile = profile;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        switch (localFieldId) {
            case 0:
                // Dispatches by the local field id that was used when the object was registered.
                result = this.onChangeProfile((UserProfile)object, fieldId);
                break;
            case 1:
                result = this.onChangeLayoutUser((LayoutUserBinding)object, fieldId);
                break;
            default:
                result = false;
        }

        return result;
    }

    private boolean onChangeProfile(UserProfile object, int fieldId) {
        boolean changed;
        switch (fieldId) {
            // Only field id 0 counts as a change, and it marks bit 1 so the next pass re-sends the
            // profile to the include. Other ids return false, signalling that nothing here depends
            // on them.
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1;
                    changed = true;
                }
                return changed;
            default:
                return false;
        }
    }

    private boolean onChangeLayoutUser(LayoutUserBinding layoutUser, int fieldId) {
        boolean changed;
        switch (fieldId) {
            // Field 0 of the include sets bit 2. The include's own views are then refreshed by
            // executeBindingsOn at the end of the pass.
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 2;
                    changed = true;
                }
                return changed;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        MineSettingsClickListener androidViewViewOnClickListenerImpl2 = null;
        MineCoinClickListener androidViewViewOnClickListenerImpl3 = null;
        MineVipClickListener androidViewViewOnClickListenerImpl4 = null;
        MineBalanceClickListener androidViewViewOnClickListenerImpl5 = null;
        MineAvatarClickListener androidViewViewOnClickListenerImpl6 = null;
        long dirtyFlags;
        // Reading and clearing the flags together under the lock means a change flagged during
        // this pass is kept for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Both fields are copied into locals once, so the whole pass uses one consistent listener
        // and profile.
        OnSettingsClickListener model = this.mModel;
        UserProfile profile = this.mProfile;

        MineLevelClickListener androidViewViewOnClickListenerImpl = null;
        MineEmptyClickListener androidViewViewOnClickListenerImpl1 = null;
        MineFollowClickListener androidViewViewOnClickListenerImpl11 = null;
        MineProfileClickListener androidViewViewOnClickListenerImpl12 = null;
        // Mask 12 is bits 4 (view model) and 8 (full rebind). With a null model the locals stay
        // null and no adapter is created or updated.
        if ((dirtyFlags & 12) != 0L && model != null) {
            // The adapter is created on the first non-null pass and stored in its field; later
            // passes reuse it.
            if (this.mAndroidViewViewOnClickListenerImpl0 == null) {
                androidViewViewOnClickListenerImpl = new MineLevelClickListener();
                this.mAndroidViewViewOnClickListenerImpl0 = androidViewViewOnClickListenerImpl;
            } else {
                androidViewViewOnClickListenerImpl = this.mAndroidViewViewOnClickListenerImpl0;
            }

            // setValue returns the adapter itself for a non-null model, which is always the case
            // inside this block. For example, a first pass with flags 8 and a model set creates
            // and stores all eight adapters. A later setViewModel (flags 4) reuses them and only
            // replaces the listener they hold.
            androidViewViewOnClickListenerImpl = androidViewViewOnClickListenerImpl.setValue(model);
            if (this.mAndroidViewViewOnClickListenerImpl1 == null) {
                androidViewViewOnClickListenerImpl1 = new MineEmptyClickListener();
                this.mAndroidViewViewOnClickListenerImpl1 = androidViewViewOnClickListenerImpl1;
            } else {
                androidViewViewOnClickListenerImpl1 = this.mAndroidViewViewOnClickListenerImpl1;
            }

            androidViewViewOnClickListenerImpl1 = androidViewViewOnClickListenerImpl1.setValue(model);
            if (this.mAndroidViewViewOnClickListenerImpl11 == null) {
                androidViewViewOnClickListenerImpl11 = new MineFollowClickListener();
                this.mAndroidViewViewOnClickListenerImpl11 = androidViewViewOnClickListenerImpl11;
            } else {
                androidViewViewOnClickListenerImpl11 = this.mAndroidViewViewOnClickListenerImpl11;
            }

            androidViewViewOnClickListenerImpl11 = androidViewViewOnClickListenerImpl11.setValue(model);
            if (this.mAndroidViewViewOnClickListenerImpl12 == null) {
                androidViewViewOnClickListenerImpl12 = new MineProfileClickListener();
                this.mAndroidViewViewOnClickListenerImpl12 = androidViewViewOnClickListenerImpl12;
            } else {
                androidViewViewOnClickListenerImpl12 = this.mAndroidViewViewOnClickListenerImpl12;
            }

            androidViewViewOnClickListenerImpl12 = androidViewViewOnClickListenerImpl12.setValue(model);
            if (this.mAndroidViewViewOnClickListenerImpl2 == null) {
                androidViewViewOnClickListenerImpl2 = new MineSettingsClickListener();
                this.mAndroidViewViewOnClickListenerImpl2 = androidViewViewOnClickListenerImpl2;
            } else {
                androidViewViewOnClickListenerImpl2 = this.mAndroidViewViewOnClickListenerImpl2;
            }

            androidViewViewOnClickListenerImpl2 = androidViewViewOnClickListenerImpl2.setValue(model);
            if (this.mAndroidViewViewOnClickListenerImpl3 == null) {
                androidViewViewOnClickListenerImpl3 = new MineCoinClickListener();
                this.mAndroidViewViewOnClickListenerImpl3 = androidViewViewOnClickListenerImpl3;
            } else {
                androidViewViewOnClickListenerImpl3 = this.mAndroidViewViewOnClickListenerImpl3;
            }

            androidViewViewOnClickListenerImpl3 = androidViewViewOnClickListenerImpl3.setValue(model);
            if (this.mAndroidViewViewOnClickListenerImpl4 == null) {
                androidViewViewOnClickListenerImpl4 = new MineVipClickListener();
                this.mAndroidViewViewOnClickListenerImpl4 = androidViewViewOnClickListenerImpl4;
            } else {
                androidViewViewOnClickListenerImpl4 = this.mAndroidViewViewOnClickListenerImpl4;
            }

            androidViewViewOnClickListenerImpl4 = androidViewViewOnClickListenerImpl4.setValue(model);
            if (this.mAndroidViewViewOnClickListenerImpl5 == null) {
                androidViewViewOnClickListenerImpl5 = new MineBalanceClickListener();
                this.mAndroidViewViewOnClickListenerImpl5 = androidViewViewOnClickListenerImpl5;
            } else {
                androidViewViewOnClickListenerImpl5 = this.mAndroidViewViewOnClickListenerImpl5;
            }

            androidViewViewOnClickListenerImpl5 = androidViewViewOnClickListenerImpl5.setValue(model);
            if (this.mAndroidViewViewOnClickListenerImpl6 == null) {
                androidViewViewOnClickListenerImpl6 = new MineAvatarClickListener();
                this.mAndroidViewViewOnClickListenerImpl6 = androidViewViewOnClickListenerImpl6;
            } else {
                androidViewViewOnClickListenerImpl6 = this.mAndroidViewViewOnClickListenerImpl6;
            }

            androidViewViewOnClickListenerImpl6 = androidViewViewOnClickListenerImpl6.setValue(model);
        }

        // This block also runs for a null model, so every view gets setOnClickListener(null). Slot
        // 10 reaches onWalletClick, 2 onAboutClick, 3 onRateClick, 4 onShareClick, 6
        // onPrivacyClick, 7 onNotificationClick, 9 onVipClick, and topFansView onTopFansClick.
        if ((dirtyFlags & 12) != 0) {
            // The include receives the same listener through its own setter, so it follows the
            // same null and rebind rules.
            this.layoutUser.setViewModel(model);
            this.mboundView10.setOnClickListener(androidViewViewOnClickListenerImpl6);
            this.mboundView2.setOnClickListener(androidViewViewOnClickListenerImpl);
            this.mboundView3.setOnClickListener(androidViewViewOnClickListenerImpl2);
            this.mboundView4.setOnClickListener(androidViewViewOnClickListenerImpl12);
            this.mboundView6.setOnClickListener(androidViewViewOnClickListenerImpl5);
            this.mboundView7.setOnClickListener(androidViewViewOnClickListenerImpl3);
            this.mboundView8.setOnClickListener(androidViewViewOnClickListenerImpl1);
            this.mboundView9.setOnClickListener(androidViewViewOnClickListenerImpl11);
            this.topFansView.setOnClickListener(androidViewViewOnClickListenerImpl4);
            final OnSettingsClickListener viewModel = model;
            // viewModel is a final copy so the anonymous classes can capture it. These three items
            // get new listener objects on every pass, unlike the cached adapters above.
            this.incomeItem.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewModel.onIncomeClick(view);
                }
            });
            this.chatTimeItem.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewModel.onChatTimeClick(view);
                }
            });
            this.workReportItem.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewModel.onWorkReportClick(view);
                }
            });
        }

        // Mask 9 is bits 1 (profile) and 8 (full rebind). The profile, null or not, is passed on
        // unchanged.
        if ((dirtyFlags & 9L) != 0L) {
            this.layoutUser.setProfile(profile);
        }

        // Runs the include's pending work only after this pass has pushed the listener and profile
        // into it, so it shows them in the same frame.
        executeBindingsOn(this.layoutUser);
    }

    public static FragmentMineBinding bind(View view, DataBindingComponent component) {
        // The root must carry this exact tag string; any other tag, or none, throws before the
        // constructor runs.
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentMineBinding(component, view);
        }
    }

    static {
        // Sized to the 18 binding slots. The include sits inside the view at index 1 and fills
        // slot 11.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes = includes;
        includes.setIncludes(1, new String[]{"layout_user"}, new int[]{11}, new int[]{R.layout.eq});
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Each slot number here must agree with the cast in the constructor. Swapping two would
        // put the wrong view type in a field and fail at the cast.
        viewsWithIds.put(R.id.mj, 12);
        viewsWithIds.put(R.id.mk, 13);
        viewsWithIds.put(R.id.ml, 14);
        viewsWithIds.put(R.id.mine_income, 15);
        viewsWithIds.put(R.id.mine_chat_time, 16);
        viewsWithIds.put(R.id.mine_work_report, 17);
    }

    /**
     * Forwards clicks to onWalletClick. setValue returns null for a null listener, so the view
     * then gets no listener at all; onClick is therefore only reachable with a non-null value.
     */
    public static final class MineAvatarClickListener implements View.OnClickListener {
        OnSettingsClickListener value;

        public final MineAvatarClickListener setValue(OnSettingsClickListener viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            this.value.onWalletClick(view);
        }
    }

    /**
     * Forwards clicks to onPrivacyClick, following the same null rule in setValue.
     */
    public static final class MineBalanceClickListener implements View.OnClickListener {
        OnSettingsClickListener value;

        public final MineBalanceClickListener setValue(OnSettingsClickListener viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            this.value.onPrivacyClick(view);
        }
    }

    /**
     * Forwards clicks to onTopFansClick, and has the same null rule in setValue.
     */
    public static final class MineVipClickListener implements View.OnClickListener {
        OnSettingsClickListener value;

        public final MineVipClickListener setValue(OnSettingsClickListener viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            this.value.onTopFansClick(view);
        }
    }

    /**
     * Forwards clicks to onNotificationClick, following the same null rule in setValue.
     */
    public static final class MineCoinClickListener implements View.OnClickListener {
        OnSettingsClickListener value;

        public final MineCoinClickListener setValue(OnSettingsClickListener viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            this.value.onNotificationClick(view);
        }
    }

    /**
     * Forwards clicks to onRateClick, following the same null rule in setValue.
     */
    public static final class MineSettingsClickListener implements View.OnClickListener {
        OnSettingsClickListener value;

        public final MineSettingsClickListener setValue(OnSettingsClickListener viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            this.value.onRateClick(view);
        }
    }

    /**
     * Forwards clicks to onShareClick, following the same null rule in setValue.
     */
    public static final class MineProfileClickListener implements View.OnClickListener {
        OnSettingsClickListener value;

        public final MineProfileClickListener setValue(OnSettingsClickListener viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            this.value.onShareClick(view);
        }
    }

    /**
     * Forwards clicks to onVipClick, following the same null rule in setValue.
     */
    public static final class MineFollowClickListener implements View.OnClickListener {
        OnSettingsClickListener value;

        public final MineFollowClickListener setValue(OnSettingsClickListener viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            this.value.onVipClick(view);
        }
    }

    /**
     * Stores the listener and follows the same null rule in setValue, but its onClick has an empty
     * body.
     */
    public static final class MineEmptyClickListener implements View.OnClickListener {
        OnSettingsClickListener value;

        public final MineEmptyClickListener setValue(OnSettingsClickListener viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
        }
    }

    /**
     * Forwards clicks to onAboutClick, following the same null rule in setValue.
     */
    public static final class MineLevelClickListener implements View.OnClickListener {
        OnSettingsClickListener value;

        public final MineLevelClickListener setValue(OnSettingsClickListener viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            this.value.onAboutClick(view);
        }
    }
}
