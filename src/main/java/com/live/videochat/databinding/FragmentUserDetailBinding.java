/*
 * Binds a UserProfile to the user-detail screen and exposes the screen's views as fields. The
 * constructor finds every view once through mapBindings. A profile set through setVariable or
 * setProfile is registered for change callbacks, so later property changes arrive in
 * onFieldChange. Each change only ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and refreshes only the
 * views whose masks they hit; bit 0x1 (a new profile object) and 0x80 (full invalidation) reach
 * every view update.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.model.UserProfile;
import com.live.videochat.module.mine.listener.OnSettingsClickListener;
import com.live.videochat.ui.widgets.AlbumSimpleView;
import com.live.videochat.ui.widgets.BannerLayout;
import com.live.videochat.ui.widgets.ChatBarView;
import com.live.videochat.ui.widgets.DetailToolbar;
import com.live.videochat.ui.widgets.GradientTextView;
import com.live.videochat.ui.widgets.ObservableScrollView;
import com.live.videochat.ui.widgets.ReceivedGiftsView;
import com.meet.videochat.R;

public final class FragmentUserDetailBinding extends ViewDataBinding {

    public final AlbumSimpleView albumView;
    public final BannerLayout bannerLayout;
    public final ChatBarView chatBarView;
    public final TextView nameText;
    public final FrameLayout avatarFrame;
    public final FrameLayout genderFrame;
    public final FrameLayout infoFrame;
    public final ImageView genderIcon;
    public final ImageView levelIcon;
    public final LinearLayout tagLayout;

    private UserProfile userProfile;
    private OnSettingsClickListener settingsListener;
    /**
     * Pending-update bits, read and written only inside synchronized(this); the constructor
     * replaces the initial -1 with 0x80 before the first rebind.
     */
    private long mDirtyFlags = -1;
    public final LinearLayout infoLayout;
    private final FrameLayout rootLayout;
    private final TextView bioText;
    private final TextView tagText;
    public final ObservableScrollView scrollView;
    public final ReceivedGiftsView giftsView;
    public final DetailToolbar toolbar;
    public final View divider;
    public final TextView talentText;
    public final TextView idText;
    public final TextView aboutText;
    public final GradientTextView gradientText;
    public final TextView subtitleText;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to their slots (6 to 22) in the array built by mapBindings; slots 0 to
     * 5 are found through binding tags instead, which is why only those views get setTag(null)
     * below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mr, 6);
        sViewsWithIds.put(R.id.ms, 7);
        sViewsWithIds.put(R.id.mt, 8);
        sViewsWithIds.put(R.id.mu, 9);
        sViewsWithIds.put(R.id.mv, 10);
        sViewsWithIds.put(R.id.mx, 11);
        sViewsWithIds.put(R.id.my, 12);
        sViewsWithIds.put(R.id.mz, 13);
        sViewsWithIds.put(R.id.n0, 14);
        sViewsWithIds.put(R.id.n1, 15);
        sViewsWithIds.put(R.id.n2, 16);
        sViewsWithIds.put(R.id.n3, 17);
        sViewsWithIds.put(R.id.n4, 18);
        sViewsWithIds.put(R.id.n6, 19);
        sViewsWithIds.put(R.id.ez, 20);
        sViewsWithIds.put(R.id.f0, 21);
        sViewsWithIds.put(R.id.f1, 22);
    }

    private FragmentUserDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-object slot, local field id 0, which the profile uses.
        super(bindingComponent, root, 1);
        // 23 is the slot count, one more than the highest index used (22).
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        albumView = (AlbumSimpleView)bindings[16];
        bannerLayout = (BannerLayout)bindings[8];
        chatBarView = (ChatBarView)bindings[19];
        nameText = (TextView)bindings[22];
        avatarFrame = (FrameLayout)bindings[7];
        genderFrame = (FrameLayout)bindings[17];
        infoFrame = (FrameLayout)bindings[20];
        genderIcon = (ImageView)bindings[21];
        levelIcon = (ImageView)bindings[11];
        tagLayout = (LinearLayout)bindings[12];
        infoLayout = (LinearLayout)bindings[14];
        rootLayout = (FrameLayout)bindings[0];
        // Clears the tag that mapBindings matched on, leaving the view's tag free once it is
        // bound.
        rootLayout.setTag(null);
        bioText = (TextView)bindings[2];
        bioText.setTag(null);
        tagText = (TextView)bindings[3];
        tagText.setTag(null);
        scrollView = (ObservableScrollView)bindings[6];
        giftsView = (ReceivedGiftsView)bindings[15];
        toolbar = (DetailToolbar)bindings[4];
        toolbar.setTag(null);
        divider = (View)bindings[18];
        talentText = (TextView)bindings[1];
        talentText.setTag(null);
        idText = (TextView)bindings[5];
        idText.setTag(null);
        aboutText = (TextView)bindings[9];
        gradientText = (GradientTextView)bindings[13];
        subtitleText = (TextView)bindings[10];

        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        synchronized (this) {
            // 0x80 matches every mask checked in executeBindings, so the first pass fills all
            // bound views.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 48 selects the profile and 10 the settings listener; the listener is stored without a
        // dirty bit or rebind, and any other id returns false so the caller knows the value was
        // not taken.
        if (48 == variableId) {
            setProfile((UserProfile) variable);
        }
        else if (10 == variableId) {
            settingsListener = (OnSettingsClickListener) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProfile(UserProfile profile) {
        // Registers the profile under local field id 0 so its property changes are routed to
        // onFieldChange.
        updateRegistration(0, profile);
        this.userProfile = profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 48 changed; the rebind request then
        // schedules executeBindings.
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeProfile((UserProfile) object, fieldId);
        }
        return false;
    }

    // Marks the bindings that depend on the changed profile property as dirty.
    private boolean onChangeProfile(UserProfile profile, int fieldId) {
        // Property ids map to bits: 0 (whole object) to 0x1, 1 to 0x8 (bio text), 11 to 0x4
        // (gender background), 16 to 0x40 (id text), 32 to 0x20 (toolbar title) and 44 to 0x10
        // (tag text); unknown ids return false and set nothing.
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        case 1: {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        case 11: {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        case 16: {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        case 32: {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        case 44: {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear happen in one locked step, so a change that arrives while views
            // are being updated sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String profileTalent = null;
        UserProfile profile = userProfile;
        Drawable genderDrawable;
        boolean aboutEmpty;
        String profileId;
        String profileAbout;
        String profileName;

        // 0xfd is every bit that a view update below checks (0x1, 0x4, 0x8, 0x10, 0x20, 0x40,
        // 0x80); when none is set, all derived values stay null or false.
        if ((dirtyFlags & 0xfdL) != 0) {
                // Example: a name change (field 32) sets 0x20, which hits 0xa1 and refreshes the
                // toolbar title, but misses 0x89, 0x91, 0x85 and 0xc1, so the other views are left
                // alone.
                if ((dirtyFlags & 0xa1L) != 0 && profile != null) {
                        profileName = profile.getName();
                } else {
                        profileName = null;
                }
                if ((dirtyFlags & 0x85L) != 0) {
                        // A null profile counts as gender 0, so it takes the same drawable as any
                        // value other than 2.
                        boolean profileGenderInt2 = (profile != null ? profile.getGender() : 0) == 2;
                        if ((dirtyFlags & 0x85L) != 0) {
                                if (profileGenderInt2) {
                                        dirtyFlags |= 0x200L;
                                }
                                else {
                                        dirtyFlags |= 0x100L;
                                }
                        }
                        // The drawable is loaded through talentText and is later set as that same
                        // view's background.
                        genderDrawable = profileGenderInt2 ? getDrawableFromResource(this.talentText, R.drawable.fo) : getDrawableFromResource(this.talentText, R.drawable.fm);
                } else {
                        genderDrawable = null;
                }
                if ((dirtyFlags & 0x91L) != 0 && profile != null) {
                        profileTalent = profile.getTalent();
                }
                if ((dirtyFlags & 0x89L) != 0) {
                        if (profile != null) {
                                profileAbout = profile.getAbout();
                        } else {
                                profileAbout = null;
                        }
                        // isEmpty is true for both null and "", so a missing profile also gets the
                        // placeholder text below.
                        aboutEmpty = TextUtils.isEmpty(profileAbout);
                        if ((dirtyFlags & 0x89L) != 0) {
                                if (aboutEmpty) {
                                        dirtyFlags |= 0x800L;
                                }
                                else {
                                        dirtyFlags |= 0x400L;
                                }
                        }
                } else {
                        profileAbout = null;
                        aboutEmpty = false;
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                        // The id becomes text through string concatenation.
                        profileId = "" + (profile != null ? profile.getId() : null);
                } else {
                        profileId = null;
                }
        } else {
                genderDrawable = null;
                profileAbout = null;
                profileId = null;
                aboutEmpty = false;
                profileName = null;
                profileTalent = null;
        }
        // Both branches feed only the bio update below, which shares the 0x89 mask, so the null in
        // the else branch is never applied.
        if ((dirtyFlags & 0x89L) != 0) {
                // fall back to the placeholder text when the profile has no about text
                if (aboutEmpty) {
                        profileAbout = bioText.getResources().getString(R.string.e5);
                }
        } else {
                profileAbout = null;
        }
        if ((dirtyFlags & 0x89L) != 0) {
                TextViewBindingAdapter.setText(this.bioText, profileAbout);
        }
        if ((dirtyFlags & 0x91L) != 0) {
                TextViewBindingAdapter.setText(this.tagText, profileTalent);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
                // The profile name is shown as the toolbar title, not in a text view.
                toolbar.setTbTitle(profileName);
        }
        if ((dirtyFlags & 0x85L) != 0) {
                // Example: gender 2 gives talentText the fo drawable as background; any other
                // value, or no profile, gives it fm.
                ViewBindingAdapter.setBackground(this.talentText, genderDrawable);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
                TextViewBindingAdapter.setText(this.idText, profileId);
        }
    }

        public static FragmentUserDetailBinding bind(View view, DataBindingComponent bindingComponent) {
                // Accepts only a root whose tag equals this layout's tag string; otherwise it
                // throws a RuntimeException that names the tag it found.
                if (!"layout/fragment_user_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUserDetailBinding(bindingComponent, view);
    }
}
