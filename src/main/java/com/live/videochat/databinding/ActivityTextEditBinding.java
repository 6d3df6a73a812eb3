/*
 * Binds a text-editing layout (toolbar, edit text, text view) and holds two variables: a
 * UserProfile and an edit-profile click listener. One observable slot is reserved for the profile:
 * when a whole-object change arrives on slot 0 it sets dirty bit value 1, and invalidateAll sets
 * bit value 4. A rebind pass only clears the flags, so neither variable reaches any view.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.model.UserProfile;
import com.live.videochat.module.mine.listener.OnEditProfileClickListener;
import com.live.videochat.ui.widgets.Toolbar;
import com.meet.videochat.R;

public final class ActivityTextEditBinding extends ViewDataBinding {
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their binding indexes
    static {
        sViewsWithIds.put(R.id.eg, 1);
        sViewsWithIds.put(R.id.hd, 2);
        sViewsWithIds.put(R.id.he, 3);
    }

    /**
     * Stored by setVariable under id 10; nothing else here reads it.
     */
    private OnEditProfileClickListener mineViewModel;
    
    public final EditText editText;
    
    public final TextView textView;
    /**
     * Stored by setVariable under id 48; local slot 0 in onFieldChange is typed for it.
     */
    private UserProfile userProfile;
    public final Toolbar toolbar;
    private final LinearLayout rootLayout;

    public static ActivityTextEditBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_text_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTextEditBinding(bindingComponent, view);
    }

    private ActivityTextEditBinding(DataBindingComponent bindingComponent, View root) {
        // One local observable slot is requested, and onFieldChange handles it as the UserProfile.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        editText = (EditText) bindings[2];
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        toolbar = (Toolbar) bindings[1];
        textView = (TextView) bindings[3];
        setRootTag(root);
        synchronized (this) {
            // Bit value 4 marks a full invalidation, kept separate from bit value 1, which
            // onChangeUserProfile sets.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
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
        boolean z = true;
        switch (variableId) {
            case 48:
                this.userProfile = (UserProfile) variable;
                break;
            case 10:
                this.mineViewModel = (OnEditProfileClickListener) variable;
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUserProfile((UserProfile) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * fieldId 0 is the whole-object change notification, and it sets bit value 1. Notifications
     * for a single property return false, so they trigger no rebind.
     */
    private boolean onChangeUserProfile(UserProfile profile, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
