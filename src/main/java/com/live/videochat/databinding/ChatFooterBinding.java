/*
 * The same kind of input bar as the anchor footer, with a photo button added: it exposes an edit
 * field, a hint text and eight image buttons. It declares no variables, so it never writes to its
 * views. Callers reach it through bind and attach listeners themselves.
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

public final class ChatFooterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1l;
    public final ImageButton emojiButton;
    public final EditText inputField;
    public final TextView hintView;
    public final ImageButton cameraButton;
    public final ImageButton photoButton;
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
        viewIdMap.put(R.id.ij, 7);
        viewIdMap.put(R.id.o0, 8);
        viewIdMap.put(R.id.o1, 9);
    }

    private ChatFooterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: 0 is the root and 1 to 9 map from viewIdMap. Here the camera button sits in
        // slot 7 and the photo button in slot 4, whereas the anchor footer puts its camera button
        // in slot 4.
        Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap);
        this.inputField = (EditText) bindings[1];
        this.sendButton = (ImageButton) bindings[9];
        this.emojiButton = (ImageButton) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreButton = (ImageButton) bindings[8];
        this.micButton = (ImageButton) bindings[2];
        this.voiceButton = (ImageButton) bindings[6];
        this.hintView = (TextView) bindings[3];
        this.cameraButton = (ImageButton) bindings[7];
        this.photoButton = (ImageButton) bindings[4];
        setRootTag(root);
        synchronized (this) {
            // The single flag bit; it is set so that hasPendingBindings reports true until the
            // first pass.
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
        // No variable ids exist for this layout, so this always returns false.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int aFlag, Object oldValue, int displayAlsoId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Only resets the flag, since no view values depend on variables.
        synchronized (this) {
            this.dirtyFlags = 0l;
        }
    }

    public static ChatFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check ties this binding to one layout; a mismatch throws a RuntimeException.
        if ("layout/item_chat_footer_0".equals(view.getTag())) {
            return new ChatFooterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
