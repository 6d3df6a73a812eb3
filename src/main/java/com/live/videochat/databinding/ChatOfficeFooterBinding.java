/*
 * Exposes an edit field with emoji and send buttons for a reduced chat input bar; it has no
 * variables or expressions, so binding only resets one dirty bit.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.meet.videochat.R;

public final class ChatOfficeFooterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1l;
    public final ImageButton emojiButton;
    public final EditText inputField;
    public final ImageButton sendButton;
    public final LinearLayout rootLayout;

    static {
        viewIdMap.put(R.id.o0, 1);
        viewIdMap.put(R.id.nv, 2);
        viewIdMap.put(R.id.nw, 3);
    }

    private ChatOfficeFooterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root, 1 the emoji button, 2 the input field and 3 the send button,
        // each taken from viewIdMap.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.inputField = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emojiButton = (ImageButton) bindings[1];
        this.sendButton = (ImageButton) bindings[3];
        setRootTag(root);
        synchronized (this) {
            // The single dirty bit, set so that the first pass runs and hasPendingBindings reports
            // true until then.
            this.dirtyFlags = 1l;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1l;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Takes no variables.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int aFlag, Object oldValue, int displayAlsoId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Nothing is bound, so this only clears the flag.
        synchronized (this) {
            this.dirtyFlags = 0l;
        }
    }

    public static ChatOfficeFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag.
        if ("layout/item_chat_office_footer_0".equals(view.getTag())) {
            return new ChatOfficeFooterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
