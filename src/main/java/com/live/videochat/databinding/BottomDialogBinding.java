/*
 * Binds the bottom dialog layout to a single OnViewClickListener presenter, routing clicks on the
 * overlay view and the title text to it. setPresenter, or setVariable with id 10, stores the
 * presenter, sets flag 0x1 and requests a rebind. executeBindings then wraps the presenter in one
 * reused BottomDialogClickListener and attaches that wrapper to both views, or detaches clicks
 * when the presenter is null. Flag 0x2 marks a full invalidation from construction or
 * invalidateAll.
 */
package com.live.videochat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.live.videochat.module.mine.listener.OnViewClickListener;
import com.meet.videochat.R;

public final class BottomDialogBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the content layout is found by id; the overlay and the title come from tags and
        // take slots 1 and 2.
        sViewsWithIds.put(R.id.hk, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.view.View overlayView;
    @NonNull
    private final android.widget.TextView titleText;
    // variables
    @Nullable
    private OnViewClickListener mPresenter;
    // values
    @Nullable
    private com.live.videochat.databinding.BottomDialogBinding.BottomDialogClickListener mPresenterMBackgroundClickAndroidViewViewOnClickListener;
    // dirty flags, see the flag mapping below
    private long mDirtyFlags = -1L;

    private BottomDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.contentLayout = (android.widget.LinearLayout) bindings[3];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        // The title and overlay views are tagged for mapping because they receive the click
        // binding; their tags are cleared here.
        this.titleText.setTag(null);
        this.overlayView = (android.view.View) bindings[1];
        this.overlayView.setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setPresenter(@Nullable OnViewClickListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 10, the presenter, changed before the
        // rebind is scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        com.live.videochat.databinding.BottomDialogBinding.BottomDialogClickListener presenterMBackgroundClickAndroidViewViewOnClickListener = null;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnViewClickListener presenter = mPresenter;

        // Mask 0x3 covers both the presenter bit and the invalidate-all bit. Example: after
        // setPresenter(p) the flags are 0x1, so the wrapper is created on the first pass or reused
        // later, pointed at p, and attached to both views.
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {
            com.live.videochat.databinding.BottomDialogBinding.BottomDialogClickListener clickListener;
            // the click listener instance is created once and reused
            if (mPresenterMBackgroundClickAndroidViewViewOnClickListener == null) {
                clickListener = new BottomDialogBinding.BottomDialogClickListener();
                mPresenterMBackgroundClickAndroidViewViewOnClickListener = clickListener;
            }
            else {
                clickListener = mPresenterMBackgroundClickAndroidViewViewOnClickListener;
            }
            clickListener.value = presenter;
            presenterMBackgroundClickAndroidViewViewOnClickListener = presenter == null ? null : clickListener;
        }
        // With a null presenter the local listener stays null, so this clears the click listeners
        // on both views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.overlayView.setOnClickListener(presenterMBackgroundClickAndroidViewViewOnClickListener);
            this.titleText.setOnClickListener(presenterMBackgroundClickAndroidViewViewOnClickListener);
        }
    }

    // variable id 10 is the presenter
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            // A variable of another type fails the cast here with a ClassCastException.
            setPresenter((OnViewClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @NonNull
    public static BottomDialogBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/dialog_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BottomDialogBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
    public static final class BottomDialogClickListener implements android.view.View.OnClickListener {
        /**
         * Set by executeBindings before the wrapper is attached, and only ever to a non-null
         * presenter.
         */
        OnViewClickListener value;
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view, overlay or title, so the presenter can tell them apart.
            this.value.onClick(arg0); 
        }
    }
}
