/*
 * Binds one user's profile card from a User set through setUser or setVariable. executeBindings()
 * fills the id, name and about-me TextViews and picks the background drawable for the gender
 * TextView. Bit 1 marks a new user and bit 2 a full invalidation; the constructor and
 * invalidateAll() use bit 2, so the views are filled even with no user. An empty about-me text is
 * swapped for a string resource, and only a gender value of 2 selects the other drawable. The
 * avatar, icon and info layout are found by id and left for callers to fill.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.weldania.core.dao.User;

import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

public final class ItemUserInfoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RoundedImageView avatar;
    public final ImageView iconView;
    public final TextView aboutMe;
    public final LinearLayout infoLayout;
    public final FrameLayout root;
    public final TextView userId;
    public final TextView userName;
    private User user;
    public final TextView genderText;
    private long mDirtyFlags = -1;

    static {
        // Three ids take slots 5 to 7. Slots 1 to 4 are the tagged text views and slot 0 is the
        // root, so mapBindings is asked for 8.
        sViewsWithIds.put(R.id.ib, 5);
        sViewsWithIds.put(R.id.oj, 6);
        sViewsWithIds.put(R.id.nt, 7);
    }

    private ItemUserInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.avatar = (RoundedImageView) bindings[5];
        this.iconView = (ImageView) bindings[6];
        this.aboutMe = (TextView) bindings[4];
        this.aboutMe.setTag(null);
        this.infoLayout = (LinearLayout) bindings[7];
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.userId = (TextView) bindings[1];
        this.userId.setTag(null);
        this.userName = (TextView) bindings[2];
        this.userName.setTag(null);
        this.genderText = (TextView) bindings[3];
        this.genderText.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 forces the first executeBindings() to fill every bound view even if setUser is
            // never called.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public static ItemUserInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_user_info_0".equals(view.getTag())) {
            return new ItemUserInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 30 is the only accepted variable. Anything else returns false, and a value that
            // is not a User fails the cast.
            case 30:
                setUser((User) variable);
                return true;
            default:
                return false;
        }
    }

    public final void setUser(User user) {
        this.user = user;
        synchronized (this) {
            // OR keeps a pending bit 2, so one pass handles both a fresh user and an earlier
            // invalidation.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected final void executeBindings() {
        long dirtyFlags;
        String aboutMeAboutMe = null;
        String userGetName = null;
        Drawable genderTextGenderTextAndroidDrawableIcFemaleGenderTextAndroidDrawableIcFemale = null;
        String userGetEntityID = null;
        String aboutMeEmpty = null;
        boolean femaleUser = false;
        boolean isEmpty = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        User user = this.user;
        if ((dirtyFlags & 3) != 0) {
            // Gender defaults to 0, so a null user takes the branch for values other than 2 and
            // gets R.drawable.fm.
            int gender = 0;
            if (user != null) {
                aboutMeAboutMe = user.getAboutMe();
                userGetName = user.getName();
                gender = user.getGender();
                userGetEntityID = user.getEntityID();
            }
            // TextUtils.isEmpty is true for both null and "", so a null user and a blank about-me
            // text both lead to the placeholder.
            isEmpty = TextUtils.isEmpty(aboutMeAboutMe);
            if (gender == 2) {
                femaleUser = true;
            }
            if ((dirtyFlags & 3) != 0) {
                if (isEmpty) {
                    // Bits 4 to 32 record which branches were taken, but only in this local copy.
                    // mDirtyFlags was already reset, and every later test uses mask 3.
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (femaleUser) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if (!femaleUser) {
                // Example: a getGender() of 1 or 0 picks R.drawable.fm; only 2 picks
                // R.drawable.fo.
                genderTextGenderTextAndroidDrawableIcFemaleGenderTextAndroidDrawableIcFemale = getDrawableFromResource(this.genderText, R.drawable.fm);
            } else {
                genderTextGenderTextAndroidDrawableIcFemaleGenderTextAndroidDrawableIcFemale = getDrawableFromResource(this.genderText, R.drawable.fo);
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // Example: a user whose getAboutMe() returns "" shows the R.string.e5 text, while "hi"
            // is shown as is.
            aboutMeEmpty = isEmpty ? this.aboutMe.getResources().getString(R.string.e5) : aboutMeAboutMe;
        }
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.aboutMe, aboutMeEmpty);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userName, userGetName);
            // setBackground replaces the whole background of genderText with the chosen drawable.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.genderText, genderTextGenderTextAndroidDrawableIcFemaleGenderTextAndroidDrawableIcFemale);
        }
        if ((dirtyFlags & 3) != 0) {
            // The entity id string goes to userId unchanged, and is null when no user is set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userId, userGetEntityID);
        }
    }
}
