/*
 * Binds the activity_setting layout, exposing the toolbar, recyclerView and tvLogOut, and routes
 * tvLogOut clicks to a SettingActivity supplied as a binding variable. setVariable() or
 * setActivity() stores the activity and raises bit 1. executeBindings() then points one reusable
 * LogOutClickListener at it and attaches that listener to tvLogOut. The dirty flags, locked on
 * this, tie these calls together: setters raise bits, hasPendingBindings() reports any raised bit,
 * and each pass clears all bits before reading the activity.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.module.setting.SettingActivity;
import com.live.videochat.ui.widgets.Toolbar;
import com.meet.videochat.R;

public final class ActivitySettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Changed only through setActivity() and read once at the start of each pass.
     */
    private SettingActivity activity;
    /**
     * Created on the first pass with a non-null activity and reused afterwards.
     */
    private LogOutClickListener clickListener;
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView tvLogOut;

    /**
     * Calls value.logOut on every click. executeBindings() attaches this listener only after
     * assigning a non-null value.
     */
    public static final class LogOutClickListener implements View.OnClickListener {
        SettingActivity value;

        @Override
        public final void onClick(View arg0) {
            this.value.logOut(arg0);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 2 because slot 0 is the root and slot 1 is tvLogOut. Like the root,
        // tvLogOut has no entry here and has its tag cleared after mapping.
        sViewsWithIds.put(R.id.eg, 2);
        sViewsWithIds.put(R.id.h0, 3);
    }

    private ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: root, tvLogOut and the two ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tvLogOut = (TextView) bindings[1];
        this.tvLogOut.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        synchronized(this) {
            // Bit 2 marks the first pass. Under mask 3 in executeBindings(), it makes that pass set
            // the listener even before setActivity, passing null when no activity is set.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to the first-pass bit only; a bit 1 raised before this call is dropped, but
            // the pass still reattaches the listener through bit 2.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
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
        boolean variableSet = true;
        switch(variableId) {
            case 10:
                // Id 10 is the activity; any other id returns false so the caller knows nothing
                // was applied. A value that is not a SettingActivity throws ClassCastException.
                setActivity((SettingActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public final void setActivity(SettingActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // OR keeps bit 2 if the first pass has not run yet. After construction this gives 2|1
            // = 3, and after a completed pass it gives 1.
            this.mDirtyFlags |= 1;
        }
        // Reports a change to property 10, the same id setVariable() accepts, then schedules a
        // pass.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        LogOutClickListener androidViewViewOnClickListenerNullLogOutLClickListener = null;
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setActivity() call during
            // this pass raises bit 1 again for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SettingActivity activity = this.activity;
        // Reuse a single listener that forwards log-out clicks to the bound activity
        if (!((dirtyFlags & 3) == 0 || activity == null)) {
            // tvLogOut keeps the same listener object across passes; later passes only swap its
            // value.
            if (this.clickListener == null) {
                androidViewViewOnClickListenerNullLogOutLClickListener = new LogOutClickListener();
                this.clickListener = androidViewViewOnClickListenerNullLogOutLClickListener;
            } else {
                androidViewViewOnClickListenerNullLogOutLClickListener = this.clickListener;
            }
            androidViewViewOnClickListenerNullLogOutLClickListener.value = activity;
            androidViewViewOnClickListenerNullLogOutLClickListener = activity == null ? null : androidViewViewOnClickListenerNullLogOutLClickListener;
        }
        // Mask 3 covers bit 1 and bit 2. For example, setActivity(null) after a completed pass
        // gives flags 1, skips the block above and calls setOnClickListener(null), removing the
        // listener.
        if ((dirtyFlags & 3) != 0) {
            this.tvLogOut.setOnClickListener(androidViewViewOnClickListenerNullLogOutLClickListener);
        }
    }

    public static ActivitySettingBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_setting_0".equals(view.getTag())) {
            return new ActivitySettingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
