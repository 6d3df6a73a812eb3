/*
 * Holds typed references to a chat input bar: an edit field, a hint text and seven image buttons.
 * It has no bound variables, so binding only clears its single dirty bit. Any behaviour has to be
 * attached by the caller through the public fields.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meet.videochat.R;

public final class ChatAnchorFooterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1l;
    public final ImageButton emojiButton;
    public final EditText inputField;
    public final TextView hintView;
    public final ImageButton cameraButton;
    public final ImageButton micButton;
    public final ImageButton sendButton;
    public final ImageButton moreButton;
    public final ImageButton voiceButton;
    public final LinearLayout rootLayout;

    static {
        viewIdMap.put(R.id.nv, 1);
        viewIdMap.put(R.id.nw, 2);
        viewIdMap.put(R.id.nx, 3);
        viewIdMap.put(R.id.ny, 4);
        viewIdMap.put(R.id.nz, 5);
        viewIdMap.put(R.id.ie, 6);
        viewIdMap.put(R.id.o0, 7);
        viewIdMap.put(R.id.o1, 8);
    }

    private ChatAnchorFooterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: slot 0 is the root and slots 1 to 8 come from the eight ids in viewIdMap.
        // The assignments below follow slot numbers, not the order in which the fields are
        // declared.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap);
        this.inputField = (EditText) bindings[1];
        this.sendButton = (ImageButton) bindings[8];
        this.emojiButton = (ImageButton) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreButton = (ImageButton) bindings[7];
        this.micButton = (ImageButton) bindings[2];
        this.voiceButton = (ImageButton) bindings[6];
        this.hintView = (TextView) bindings[3];
        this.cameraButton = (ImageButton) bindings[4];
        setRootTag(root);
        synchronized (this) {
            // Bit 1 is this class's only flag; it keeps hasPendingBindings true until
            // executeBindings runs.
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
            // True after construction or invalidateAll, and false once executeBindings has cleared
            // the flag.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts no variables, so callers always get false.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int aFlag, Object oldValue, int displayAlsoId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // There are no expressions to evaluate, so clearing the flag is all a rebind does.
        synchronized (this) {
            this.dirtyFlags = 0l;
        }
    }

    public static ChatAnchorFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout tag makes bind throw.
        if ("layout/item_chat_anchor_footer_0".equals(view.getTag())) {
            return new ChatAnchorFooterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
