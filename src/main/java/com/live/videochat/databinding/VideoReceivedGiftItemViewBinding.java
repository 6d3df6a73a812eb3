/*
 * Binds a received-gift chat row from three sources: the profile avatar from LiveUtils, the string
 * held in content, and the url, translated text and translation state of a TranslatableMessage.
 * setContent and setMessage each store their value, set a bit in dirtyFlags (1 for content, 2 for
 * message) and request a rebind. Bit 4 is set by the constructor and by invalidateAll.
 * executeBindings takes and clears those bits under the lock and updates only the views whose mask
 * they hit. Inside this class only bind calls the private constructor, after checking the root
 * view's layout tag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslateState;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

public final class VideoReceivedGiftItemViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Pairs the ids R.id.sk and R.id.lo with slots 6 and 7, so mapBindings places the views
     * carrying those ids at those indexes of its result array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RoundedImageView avatar;
    public final ImageView icon;
    public final LinearLayout container;
    public final ProgressBar loadingProgress;
    public final ImageView thumbnail;
    public final TextView contentText;
    public final TextView nameText;
    /**
     * Read only inside executeBindings, so a new value reaches contentText only after setContent
     * marks bit 1.
     */
    private String content;
    // Bits of the bindings that still have to be executed
    private long dirtyFlags = -1;
    /**
     * A null message binds null text and url and hides the thumbnail, the name text and the
     * progress bar, because the empty check and the Translating check below both see null.
     */
    private TranslatableMessage message;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.sk, 6);
        sViewsWithIds.put(R.id.lo, 7);
    }

    private VideoReceivedGiftItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills an array of 8 slots: slots 0 to 5 get their tag cleared below, and slots 6 and 7
        // come from sViewsWithIds. Each cast must match the view type found at its slot.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.avatar = (RoundedImageView) bindings[1];
        this.avatar.setTag(null);
        this.icon = (ImageView) bindings[7];
        this.thumbnail = (ImageView) bindings[4];
        this.thumbnail.setTag(null);
        this.container = (LinearLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingProgress = (ProgressBar) bindings[5];
        this.loadingProgress.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        setRootTag(root);
        // Masks 6 (6 & 4) and 5 (5 & 4) are both non-zero for bit 4 alone, so the first pass binds
        // the avatar, the message views and the content text with whatever has been set by then.
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Assigning 4 instead of OR-ing is enough, because bit 4 by itself selects every binding
        // group in executeBindings.
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            z = this.dirtyFlags != 0;
        }
        return z;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 12 routes to setMessage and id 31 to setContent. A value of the wrong type throws
        // ClassCastException at the cast, and any other id returns false.
        switch (variableId) {
            case 12:
                setMessage((TranslatableMessage) variable);
                return true;
            case 31:
                setContent((String) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Marks only bit 1, so the next pass rebinds contentText (mask 5) without reloading the avatar
     * or touching the message views.
     */
    public void setContent(String content) {
        this.content = content;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String nameTextMessageTranslatedText = null;
        String contentText = null;
        String messageUrl = null;
        boolean nameTextJavaLangStringEmpty = false;
        TranslateState messageTranslateState = null;
        boolean messageTranslateStateTranslatingState = false;
        int thumbnailVISIBLE = 0;
        int loadingProgressVISIBLE = 0;
        // Snapshot and clear under the lock, so a setter running during this pass sets fresh bits
        // that trigger another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String stringMessageTranslatedText = this.content;
        TranslatableMessage message = this.message;
        // Mask 6 is true when the message changed (bit 2) or everything was invalidated (bit 4).
        if ((6 & dirtyFlags) != 0) {
            if (message != null) {
                nameTextMessageTranslatedText = message.translatedText;
                contentText = message.translatedText;
                messageUrl = message.url;
                messageTranslateState = message.translateState;
            }
            // TextUtils.isEmpty is true for null or zero-length text, so a message without
            // translated text hides both the thumbnail and the name text.
            nameTextJavaLangStringEmpty = TextUtils.isEmpty(contentText);
            messageTranslateStateTranslatingState = messageTranslateState == TranslateState.Translating;
            // Bits 8, 16, 32 and 64 only record which branch was taken. No mask tested later in
            // this method (4, 6, 5) includes them.
            if ((6 & dirtyFlags) != 0) {
                if (nameTextJavaLangStringEmpty) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if ((6 & dirtyFlags) != 0) {
                if (messageTranslateStateTranslatingState) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE. For example, a message whose translated text
            // is "hola" and whose state is Translating gives thumbnailVISIBLE 0 and
            // loadingProgressVISIBLE 0.
            thumbnailVISIBLE = nameTextJavaLangStringEmpty ? 8 : 0;
            loadingProgressVISIBLE = messageTranslateStateTranslatingState ? 0 : 8;
        }
        if ((4 & dirtyFlags) != 0) {
            // The avatar URL does not depend on the message, so it reloads only on the initial
            // pass or after invalidateAll.
            ImageBindingAdapter.loadImage(this.avatar, LiveUtils.getProfileAvatarUrl());
        }
        if ((6 & dirtyFlags) != 0) {
            ImageBindingAdapter.loadImage(this.thumbnail, messageUrl);
            this.thumbnail.setVisibility(thumbnailVISIBLE);
            this.loadingProgress.setVisibility(loadingProgressVISIBLE);
            TextViewBindingAdapter.setText(this.nameText, nameTextMessageTranslatedText);
            // nameText reuses thumbnailVISIBLE, so the thumbnail and the name text are always
            // shown or hidden together.
            this.nameText.setVisibility(thumbnailVISIBLE);
        }
        // Mask 5 is true for a content change (bit 1) or full invalidation (bit 4).
        if ((5 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.contentText, stringMessageTranslatedText);
        }
    }

    public static VideoReceivedGiftItemViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this layout's tag string is accepted. Any other tag throws,
        // with the found tag in the message.
        if ("layout/video_received_gift_item_view_0".equals(view.getTag())) {
            return new VideoReceivedGiftItemViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Marks bit 2, so the next pass rebinds the thumbnail, progress bar and name text, but not
     * contentText or the avatar.
     */
    public void setMessage(TranslatableMessage message) {
        this.message = message;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldId) {
        return false;
    }
}
