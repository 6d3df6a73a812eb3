/*
 * Binds a call-confirmation layout and shows the bound UserProfile's display name in one text
 * view. setVariable registers the profile on observable slot 0, sets dirty bit 1 and requests a
 * rebind; a whole-object change of the profile sets the same bit through onFieldChange;
 * invalidateAll sets bit 2. executeBindings reruns TextHelper.formatDisplayName and setText
 * whenever either bit is set.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.model.UserProfile;
import com.live.videochat.support.mvvm.utility.TextHelper;
import com.meet.videochat.R;

public final class CallConfirmBinding extends ViewDataBinding {
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their binding indexes
    static {
        // Ids start at slot 2 because slot 1 is the name text view, located by its binding tag.
        sViewsWithIds.put(R.id.i0, 2);
        sViewsWithIds.put(R.id.i1, 3);
    }
    
    public final TextView firstText;
    
    public final TextView secondText;
    /**
     * Null until setVariable receives id 48; it is passed as-is to formatDisplayName on the first
     * pass.
     */
    private UserProfile userProfile;
    private final LinearLayout rootLayout;
    private final TextView thirdText;

    public static CallConfirmBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/call_confirm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CallConfirmBinding(bindingComponent, view);
    }

    private CallConfirmBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot is reserved for the profile registered in setVariable.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        firstText = (TextView) bindings[3];
        secondText = (TextView) bindings[2];
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        thirdText = (TextView) bindings[1];
        // The name text view carries a binding expression, so its marker tag is cleared like the
        // root's.
        thirdText.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit value 2 means a full invalidation, and bit value 1 means the profile changed;
            // the mask 3 in executeBindings covers both.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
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
            case 48: {
                UserProfile profile = (UserProfile) variable;
                updateRegistration(0, profile);
                this.userProfile = profile;
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                notifyPropertyChanged(48);
                super.requestRebind();
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeProfile((UserProfile) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * fieldId 0, a whole-object change, sets bit 1; a single-property notification returns false
     * and triggers no rebind.
     */
    private boolean onChangeProfile(UserProfile Profile, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        // Both locals start empty, so the text is only written when the mask check passes.
        long dirtyFlags = 0;
        String formatDisplayName = null;
        synchronized (this) {
            // Copying and zeroing the flags inside the lock means a profile change that arrives
            // mid-pass sets a new bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        UserProfile userProfile = this.userProfile;
        // Example: after construction the flags are 2, and 2 & 3 = 2, so the name is formatted;
        // after a profile change they are 1, and 1 & 3 = 1, so it is formatted again; after a pass
        // they are 0, and the text is left alone.
        if ((dirtyFlags & 3L) != 0) {
            formatDisplayName = TextHelper.formatDisplayName(userProfile);
        }
        if ((dirtyFlags & 3L) != 0) {
            // Uses the same mask as the formatting step, so setText only ever receives a freshly
            // computed name.
            TextViewBindingAdapter.setText(this.thirdText, formatDisplayName);
        }
    }
}
