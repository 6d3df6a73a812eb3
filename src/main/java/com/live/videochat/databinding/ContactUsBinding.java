/*
 * Connects the contact page's back icon to an activity. The constructor maps the root and icon,
 * clears their tags, creates a click callback and marks itself dirty. The first executeBindings
 * sees bit 0x1 and installs that callback on the icon. A click then reaches
 * _internalCallbackOnClick, which calls back(View) on whatever activity mListener holds at that
 * moment, so assigning the field needs no rebind.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.live.videochat.module.setting.contact.ContactUsActivity;

/**
 * Binding for layout/activity_contact_us_0 (R.layout.a7): the contact page; its back icon calls
 * the listener's back(View).
 */
public final class ContactUsBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private final ImageView mboundView1;

    /**
     * Assigned by the activity; the back icon calls its back(View).
     */
    public ContactUsActivity mListener;
    /**
     * Made once in the constructor with source id 1 and reused on every rebind.
     */
    private final View.OnClickListener mCallback1;

    private long mDirtyFlags = -1;

    private ContactUsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll, whose rebind installs this callback on the icon.
        mCallback1 = new OnClickListener(this, 1);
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
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags under the lock, so the view work runs outside it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True after invalidateAll; on a later rebind with no dirty bit, the listener already set
        // stays in place.
        if ((dirtyFlags & 0x1L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Read once into a local. With no activity assigned yet, the click is ignored, and
        // sourceId goes unchecked.
        ContactUsActivity listener = mListener;
        if (listener != null) {
            listener.back(callbackArg_0);
        }
    }

    public static ContactUsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_contact_us_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContactUsBinding(bindingComponent, view);
    }
}
