/*
 * Binds a received text chat row to a TranslatedMessage, showing its original text in contentText
 * and its translated text in translatedText. Setting variable 29 raises bit 0x1, and a full bind
 * uses bit 0x2. executeBindings writes both texts whenever either bit is pending. The content
 * layout, translation state view and avatar are exposed through public fields but not bound here.
 */
package com.live.videochat.databinding;

import android.view.View;

import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.meet.videochat.R;

public final class ChatItemReceiverTextBinding extends android.databinding.ViewDataBinding {
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        switch (variableId) {
            case 29 :
                // Id 29 must be a TranslatedMessage or the cast throws ClassCastException.
                this.message = (TranslatedMessage) variable;
                // Raised under the lock that executeBindings() uses, so a change made during a pass
                // is kept for the next one.
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(29);
                super.requestRebind();
                variableSet = true;
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-bind bit here, since 0x1 belongs to the message variable.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private ChatItemReceiverTextBinding(android.databinding.DataBindingComponent bindingComponent1, View root) {
        super(bindingComponent1, root, 0);
        // Six slots: root and both text views come from their tags at 0 to 2, and the ids place
        // the avatar (ib) at 3, the content layout (f3) at 4 and the translation state (ih) at 5.
        final Object[] bindings = mapBindings(bindingComponent1, root, 6, sIncludes, sViewsWithIds);
        this.contentLayout = (android.widget.LinearLayout) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (android.widget.TextView) bindings[1];
        this.contentText.setTag(null);
        this.translatedText = (android.widget.TextView) bindings[2];
        this.translatedText.setTag(null);
        this.translationState = (com.live.videochat.module.chat.content.adapter.TranslationStateView) bindings[5];
        this.avatarView = (com.live.videochat.ui.widgets.drawable.RoundedImageView) bindings[3];
        setRootTag(root);
        synchronized(this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The message is read once so both texts come from the same object.
        com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage message = this.message;
        java.lang.String messageTranslatedText = null;
        java.lang.String messageOriginalText = null;

        // The 0x3 mask covers a message change or a full bind. A null message leaves both strings
        // null, and both views then receive null.
        if ((dirtyFlags & 0x3L) != 0) {


                if (message != null) {
                    messageTranslatedText = message.translatedText;
                    messageOriginalText = message.originalText;
                }
        }
        // Both texts are written together, so a new message rewrites the original and the
        // translated text even if only one differs.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, messageOriginalText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.translatedText, messageTranslatedText);
        }
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so field changes are never tracked.
        return false;
    }
    private com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage message;
    public final android.widget.LinearLayout contentLayout;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView contentText;
    public final android.widget.TextView translatedText;
    public final com.live.videochat.module.chat.content.adapter.TranslationStateView translationState;
    public final com.live.videochat.ui.widgets.drawable.RoundedImageView avatarView;

    private long dirtyFlags = -1;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ib, 3);
        sViewsWithIds.put(R.id.f3, 4);
        sViewsWithIds.put(R.id.ih, 5);
    }

    public static ChatItemReceiverTextBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // A root without the chat_item_receiver_text tag throws before a binding is built.
        if (!"layout/chat_item_receiver_text_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
        return new ChatItemReceiverTextBinding(bindingComponent, root);
    }
}
