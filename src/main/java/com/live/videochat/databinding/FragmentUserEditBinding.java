/*
 * Binds a UserProfile and an OnEditProfileClickListener to the edit-profile screen. Each editable
 * row shows one profile value as right-hand text and forwards clicks to the handler through small
 * listener objects that are created once and reused across rebinds. setHandler, setProfile and
 * property changes reported by the registered profile only OR bits into mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock; it rewires the listeners
 * when the handler bit 0x4 or the full-invalidate bit 0x100 is set, then refreshes each row whose
 * mask is hit, and empty or missing values are shown as "".
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.model.UserProfile;
import com.live.videochat.module.mine.listener.OnEditProfileClickListener;
import com.live.videochat.ui.widgets.AlbumVideoView;
import com.live.videochat.ui.widgets.AlbumView;
import com.live.videochat.ui.widgets.ProfileRadioGroup;
import com.live.videochat.ui.widgets.Toolbar;
import com.live.videochat.ui.widgets.UserItemView;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

public final class FragmentUserEditBinding extends ViewDataBinding {

    public final AlbumView albumView;
    public final AlbumVideoView albumVideoView;
    public final RoundedImageView avatarView;
    public final LinearLayout avatarContainer;

    private OnEditProfileClickListener handler;
    private UserProfile profile;
    private UserProfile.Birthday birthday;
    /**
     * Pending-update bits guarded by synchronized(this): 0x1 is a new profile, 0x4 a new handler,
     * 0x8 to 0x80 single profile properties and 0x100 a full invalidation; the constructor
     * replaces the initial -1 with 0x100.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout row0Layout;
    private final LinearLayout row1Layout;
    public final ProfileRadioGroup genderRadioGroup;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final UserItemView aboutItem;
    public final UserItemView birthdayItem;
    public final UserItemView countryItem;
    public final UserItemView genderItem;
    public final UserItemView nameItem;
    public final UserItemView talentItem;
    public final UserItemView welcomeItem;
    /**
     * These fields hold one reusable listener per row; executeBindings creates each on first use
     * and afterwards only swaps its handler.
     */
    private EditTalentClickListener talentClickListener;
    private EditNameClickListener nameClickListener;
    private EditBirthdayClickListener birthdayClickListener;
    private EditAboutClickListener aboutClickListener;
    private EditAvatarClickListener avatarClickListener;
    private EditCityClickListener cityClickListener;
    private EditWelcomeClickListener welcomeClickListener;
    private EditGenderClickListener genderClickListener;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 9 to 15 are found by view id; slots 0 to 8 are found through binding tags, and only
     * those views have their tags cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.eg, 9);
        sViewsWithIds.put(R.id.n7, 10);
        sViewsWithIds.put(R.id.fr, 11);
        sViewsWithIds.put(R.id.nd, 12);
        sViewsWithIds.put(R.id.nf, 13);
        sViewsWithIds.put(R.id.ng, 14);
        sViewsWithIds.put(R.id.nh, 15);
    }

    private FragmentUserEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 16 slots cover indices 0 to 15.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        albumView = (AlbumView)bindings[13];
        albumVideoView = (AlbumVideoView)bindings[14];
        avatarView = (RoundedImageView)bindings[11];
        avatarContainer = (LinearLayout)bindings[12];
        // row1Layout receives the avatar click listener in executeBindings.
        row0Layout = (LinearLayout)bindings[0];
        row0Layout.setTag(null);
        row1Layout = (LinearLayout)bindings[1];
        row1Layout.setTag(null);
        genderRadioGroup = (ProfileRadioGroup)bindings[15];
        toolbar = (Toolbar)bindings[9];
        titleText = (TextView)bindings[10];
        aboutItem = (UserItemView)bindings[5];
        aboutItem.setTag(null);
        birthdayItem = (UserItemView)bindings[4];
        birthdayItem.setTag(null);
        countryItem = (UserItemView)bindings[7];
        countryItem.setTag(null);
        genderItem = (UserItemView)bindings[3];
        genderItem.setTag(null);
        nameItem = (UserItemView)bindings[2];
        nameItem.setTag(null);
        talentItem = (UserItemView)bindings[6];
        talentItem.setTag(null);
        welcomeItem = (UserItemView)bindings[8];
        welcomeItem.setTag(null);

        setRootTag(root);
        synchronized (this) {
            // 0x100 matches every mask in executeBindings, so the first pass sets all listeners
            // and row texts.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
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
        // Ids are 10 for the handler, 48 for the profile and 3 for the birthday. The birthday is
        // stored without a dirty bit or rebind, and executeBindings reads the profile's own
        // birthday instead. Other ids return false.
        if (10 == variableId) {
            setHandler((OnEditProfileClickListener) variable);
        }
        else if (48 == variableId) {
            setProfile((UserProfile) variable);
        }
        else if (3 == variableId) {
            birthday = (UserProfile.Birthday) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(OnEditProfileClickListener handler) {
        this.handler = handler;
        synchronized(this) {
            // 0x4 only hits the listener mask 0x104, so a new handler rewires clicks without
            // recomputing any row text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setProfile(UserProfile profile) {
        // Registers the profile at local field id 0 so its property changes reach onFieldChange.
        updateRegistration(0, profile);
        this.profile = profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        // Property ids map to bits: 0 to 0x1, 1 to 0x20 (about), 3 to 0x10 (birthday), 32 to 0x8
        // (name), 44 to 0x40 (talent) and 51 to 0x80 (welcome); other ids return false and set
        // nothing.
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        case 1: {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        case 3: {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        case 32: {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        case 44: {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        case 51: {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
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
            // Taking and clearing the bits in one locked step means bits set during this pass
            // trigger another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String profileName = null;
        String profileTalent = null;
        String profileAbout = null;
        // The fields are copied into locals once, so the whole pass works from one handler and one
        // profile.
        OnEditProfileClickListener handler = this.handler;
        UserProfile profile = this.profile;
        EditGenderClickListener genderListener;
        EditWelcomeClickListener welcomeListener;
        EditCityClickListener cityListener;
        EditAvatarClickListener avatarListener;
        EditAboutClickListener aboutListener;
        EditBirthdayClickListener birthdayListener;
        EditNameClickListener nameListener;
        EditTalentClickListener talentListener;

        // Listeners are refreshed only when the handler changed or all bindings were invalidated.
        // With a null handler this falls to the else branch, every listener local is null, and the
        // click wiring below clears the rows' listeners.
        if ((dirtyFlags & 0x104L) != 0 && handler != null) {
                // The first pass allocates the listener; later passes reuse the stored instance
                // and only point it at the current handler, so views keep the same listener object
                // across rebinds.
                if (talentClickListener == null) {
                        talentListener = new EditTalentClickListener();
                        talentClickListener = talentListener;
                } else {
                        talentListener = talentClickListener;
                }
                talentListener.handler = handler;
                if (handler == null) {
                        talentListener = null;
                }
                if (nameClickListener == null) {
                        nameListener = new EditNameClickListener();
                        nameClickListener = nameListener;
                } else {
                        nameListener = nameClickListener;
                }
                nameListener.handler = handler;
                if (handler == null) {
                        nameListener = null;
                }
                if (birthdayClickListener == null) {
                        birthdayListener = new EditBirthdayClickListener();
                        birthdayClickListener = birthdayListener;
                } else {
                        birthdayListener = birthdayClickListener;
                }
                birthdayListener.handler = handler;
                if (handler == null) {
                        birthdayListener = null;
                }
                if (aboutClickListener == null) {
                        aboutListener = new EditAboutClickListener();
                        aboutClickListener = aboutListener;
                } else {
                        aboutListener = aboutClickListener;
                }
                aboutListener.handler = handler;
                if (handler == null) {
                        aboutListener = null;
                }
                if (avatarClickListener == null) {
                        avatarListener = new EditAvatarClickListener();
                        avatarClickListener = avatarListener;
                } else {
                        avatarListener = avatarClickListener;
                }
                avatarListener.handler = handler;
                if (handler == null) {
                        avatarListener = null;
                }
                if (cityClickListener == null) {
                        cityListener = new EditCityClickListener();
                        cityClickListener = cityListener;
                } else {
                        cityListener = cityClickListener;
                }
                cityListener.handler = handler;
                if (handler == null) {
                        cityListener = null;
                }
                if (welcomeClickListener == null) {
                        welcomeListener = new EditWelcomeClickListener();
                        welcomeClickListener = welcomeListener;
                } else {
                        welcomeListener = welcomeClickListener;
                }
                welcomeListener.handler = handler;
                if (handler == null) {
                        welcomeListener = null;
                }
                // This is the same create-once-and-reuse pattern as above, with the null check
                // written as a conditional expression.
                EditGenderClickListener currentGender;
                if (genderClickListener == null) {
                        currentGender = new EditGenderClickListener();
                        genderClickListener = currentGender;
                } else {
                        currentGender = genderClickListener;
                }
                currentGender.handler = handler;
                genderListener = handler == null ? null : currentGender;
        } else {
                genderListener = null;
                welcomeListener = null;
                cityListener = null;
                avatarListener = null;
                aboutListener = null;
                birthdayListener = null;
                nameListener = null;
                talentListener = null;
        }

        boolean talentEmpty;
        boolean birthdayEqualsNull;
        UserProfile.Birthday profileBirthday;
        boolean aboutEmpty;
        String profileWelcome;
        boolean welcomeEmpty;
        boolean nameEmpty;
        // 0x1f9 is the union of the five row masks below (0x109, 0x111, 0x121, 0x141, 0x181); each
        // mask holds 0x1 and 0x100 plus its own property bit.
        if ((dirtyFlags & 0x1f9L) != 0) {
                if ((dirtyFlags & 0x109L) != 0) {
                        if (profile != null) {
                                profileName = profile.getName();
                        } else {
                                profileName = null;
                        }
                        // isEmpty treats null and "" alike, so a null profile and an empty name
                        // both end up as "" on the row.
                        nameEmpty = TextUtils.isEmpty(profileName);
                        if ((dirtyFlags & 0x109L) != 0) {
                                if (nameEmpty) {
                                        // Bits from 0x200 to 0x40000 record which branch each row
                                        // took during this pass only; they live in the local copy
                                        // and never reach mDirtyFlags.
                                        dirtyFlags |= 0x40000L;
                                }
                                else {
                                        dirtyFlags |= 0x20000L;
                                }
                        }
                } else {
                        nameEmpty = false;
                }
                if ((dirtyFlags & 0x111L) != 0) {
                        if (profile != null) {
                                profileBirthday = profile.getBirthday();
                        } else {
                                profileBirthday = null;
                        }
                        // A null profile also yields a null birthday and so takes the 0x400
                        // branch.
                        birthdayEqualsNull = profileBirthday == null;
                        if ((dirtyFlags & 0x111L) != 0) {
                                if (birthdayEqualsNull) {
                                        dirtyFlags |= 0x400L;
                                }
                                else {
                                        // 0x200 is the bit that the formatting step below checks,
                                        // so formatting runs only when a birthday exists.
                                        dirtyFlags |= 0x200L;
                                }
                        }
                } else {
                        profileBirthday = null;
                        birthdayEqualsNull = false;
                }
                if ((dirtyFlags & 0x141L) != 0) {
                        if (profile != null) {
                                profileTalent = profile.getTalent();
                        } else {
                                profileTalent = null;
                        }
                        talentEmpty = TextUtils.isEmpty(profileTalent);
                        if ((dirtyFlags & 0x141L) != 0) {
                                if (talentEmpty) {
                                        dirtyFlags |= 0x10000L;
                                }
                                else {
                                        dirtyFlags |= 0x8000L;
                                }
                        }
                } else {
                        talentEmpty = false;
                }
                if ((dirtyFlags & 0x121L) != 0) {
                        if (profile != null) {
                                profileAbout = profile.getAbout();
                        } else {
                                profileAbout = null;
                        }
                        aboutEmpty = TextUtils.isEmpty(profileAbout);
                        if ((dirtyFlags & 0x121L) != 0) {
                                if (aboutEmpty) {
                                        dirtyFlags |= 0x1000L;
                                }
                                else {
                                        dirtyFlags |= 0x800L;
                                }
                        }
                } else {
                        aboutEmpty = false;
                }
                if ((dirtyFlags & 0x181L) != 0) {
                        if (profile != null) {
                                profileWelcome = profile.getWelcome();
                        } else {
                                profileWelcome = null;
                        }
                        welcomeEmpty = TextUtils.isEmpty(profileWelcome);
                        if ((dirtyFlags & 0x181L) != 0) {
                                if (welcomeEmpty) {
                                        dirtyFlags |= 0x4000L;
                                }
                                else {
                                        dirtyFlags |= 0x2000L;
                                }
                        }
                } else {
                        welcomeEmpty = false;
                        profileWelcome = null;
                }
        } else {
                profileWelcome = null;
                aboutEmpty = false;
                talentEmpty = false;
                profileAbout = null;
                profileTalent = null;
                profileBirthday = null;
                profileName = null;
                nameEmpty = false;
                birthdayEqualsNull = false;
                welcomeEmpty = false;
        }
        // Each row value is null when its mask was not hit (that row is then not updated), "" when
        // the source was empty, and otherwise the profile value.
        String aboutValue = (dirtyFlags & 0x121L) != 0 ? aboutEmpty ? "" : profileAbout : null;
        // Example: a profile with a birthday sets 0x200 above, so toFormatedString supplies the
        // text; with no birthday 0x400 is set instead, this stays null, and the row gets "".
        String formattedBirthday = (dirtyFlags & 0x200L) != 0 && profileBirthday != null ? profileBirthday.toFormatedString() : null;
        String welcomeValue = (dirtyFlags & 0x181L) != 0 ? welcomeEmpty ? "" : profileWelcome : null;
        String talentValue = (dirtyFlags & 0x141L) != 0 ? talentEmpty ? "" : profileTalent : null;
        String nameValue = (dirtyFlags & 0x109L) != 0 ? nameEmpty ? "" : profileName : null;
        String birthdayValue = (dirtyFlags & 0x111L) != 0 ? birthdayEqualsNull ? "" : formattedBirthday : null;

        // Example: setHandler sets 0x4, which hits 0x104 here but misses every row mask, since
        // none of them contains 0x4.
        if ((dirtyFlags & 0x104L) != 0) {
                // row1Layout opens the avatar editor and countryItem the city editor; every other
                // row's listener matches the row's name.
                this.row1Layout.setOnClickListener(avatarListener);
                this.aboutItem.setOnClickListener(aboutListener);
                this.birthdayItem.setOnClickListener(birthdayListener);
                this.countryItem.setOnClickListener(cityListener);
                this.genderItem.setOnClickListener(genderListener);
                this.nameItem.setOnClickListener(nameListener);
                this.talentItem.setOnClickListener(talentListener);
                this.welcomeItem.setOnClickListener(welcomeListener);
        }
        if ((dirtyFlags & 0x121L) != 0) {
                // For an empty value the row is handed "" rather than null.
                this.aboutItem.setRightText(aboutValue);
        }
        if ((dirtyFlags & 0x111L) != 0) {
                this.birthdayItem.setRightText(birthdayValue);
        }
        if ((dirtyFlags & 0x109L) != 0) {
                this.nameItem.setRightText(nameValue);
        }
        if ((dirtyFlags & 0x141L) != 0) {
                this.talentItem.setRightText(talentValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
                this.welcomeItem.setRightText(welcomeValue);
        }
    }

        public static FragmentUserEditBinding bind(View view, DataBindingComponent bindingComponent) {
                // Rejects any root whose tag differs from this layout's tag string, throwing a
                // RuntimeException that names the tag found.
                if (!"layout/fragment_user_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUserEditBinding(bindingComponent, view);
    }

    /**
     * Each listener class forwards the clicked view to one handler method; executeBindings assigns
     * the handler, and attaches listeners only while the handler is non-null.
     */
    public static final class EditTalentClickListener implements android.view.View.OnClickListener{
            OnEditProfileClickListener handler;
            @Override
            public void onClick(android.view.View arg0) {
            this.handler.onEditTalentClick(arg0);
    }
    }

    public static final class EditNameClickListener implements android.view.View.OnClickListener{
            OnEditProfileClickListener handler;
            @Override
            public void onClick(android.view.View arg0) {
            this.handler.onEditNameClick(arg0);
    }
    }

    public static final class EditBirthdayClickListener implements android.view.View.OnClickListener{
            OnEditProfileClickListener handler;
            @Override
            public void onClick(android.view.View arg0) {
            this.handler.onEditBirthdayClick(arg0);
    }
    }

    public static final class EditAboutClickListener implements android.view.View.OnClickListener{
            OnEditProfileClickListener handler;
            @Override
            public void onClick(android.view.View arg0) {
            this.handler.onEditAboutClick(arg0);
    }
    }

    /**
     * This listener is attached to row1Layout rather than to a UserItemView.
     */
    public static final class EditAvatarClickListener implements android.view.View.OnClickListener{
            OnEditProfileClickListener handler;
            @Override
            public void onClick(android.view.View arg0) {
            this.handler.onEditAvatarClick(arg0);
    }
    }

    /**
     * This listener is attached to countryItem.
     */
    public static final class EditCityClickListener implements android.view.View.OnClickListener{
            OnEditProfileClickListener handler;
            @Override
            public void onClick(android.view.View arg0) {
            this.handler.onEditCityClick(arg0);
    }
    }

    public static final class EditWelcomeClickListener implements android.view.View.OnClickListener{
            OnEditProfileClickListener handler;
            @Override
            public void onClick(android.view.View arg0) {
            this.handler.onEditWelcomeClick(arg0);
    }
    }

    public static final class EditGenderClickListener implements android.view.View.OnClickListener{
            OnEditProfileClickListener handler;
            @Override
            public void onClick(android.view.View arg0) {
            this.handler.onEditGenderClick(arg0);
    }
    }
}
