/*
 * Binds a received text chat row from a TranslatedMessage: the original text goes into text, the
 * translated text into nameText, and the progress bar follows the translation state. The avatar
 * comes from LiveUtils.getProfileAvatarUrl. Setting variable 45 stores the item, sets bit 1 in
 * dirtyFlags and requests a rebind. Bit 2, set by the constructor and invalidateAll, means full
 * invalidation. executeBindings snapshots and clears the flags under the lock and applies the
 * groups they select. bind builds the instance after checking the root's layout tag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslateState;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;

public final class VideoReceivedTextItemViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are located by id, so mapBindings fills its 5 slots from the layout's tagged views
     * alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final RoundedImageView avatar;
    public final ProgressBar loadingProgress;
    public final TextView text;
    public final TextView nameText;
    // Bits of the bindings that still have to be executed
    private long dirtyFlags = -1;
    /**
     * Until variable 45 is set this is null, which binds both texts to null and hides nameText and
     * the progress bar.
     */
    private TranslatedMessage item;
    private final RelativeLayout rootLayout;

    private VideoReceivedTextItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatar = (RoundedImageView) bindings[1];
        this.avatar.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingProgress = (ProgressBar) bindings[4];
        this.loadingProgress.setTag(null);
        this.text = (TextView) bindings[2];
        this.text.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 alone passes mask 3 as well as mask 2, so the first pass binds the avatar and
            // all item views.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Handled inline rather than through a setter method. A value that is not a
            // TranslatedMessage throws ClassCastException, and any other id returns false.
            case 45:
                this.item = (TranslatedMessage) variable;
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                notifyPropertyChanged(45);
                super.requestRebind();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String nameTextItemTranslatedText = null;
        boolean loadingProgressVISIBLE = false;
        String textItemOriginalText = null;
        TranslatedMessage item = null;
        boolean nameTextJavaLangStringEmpty = false;
        int nameTextVISIBLE = 0;
        TranslateState itemTranslateState = null;
        boolean itemTranslateStateTranslatingState = false;
        int loadingProgressVISIBLE2 = 0;
        // Snapshot and clear under the lock, so setters running during the pass mark bits for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TranslatedMessage item2 = this.item;
        if ((3 & dirtyFlags) != 0) {
            if (item2 != null) {
                nameTextItemTranslatedText = item2.translatedText;
                textItemOriginalText = item2.originalText;
                item = item2;
                nameTextItemTranslatedText = item.translatedText;
                itemTranslateState = item.translateState;
            }
            // TextUtils.isEmpty treats null and zero length alike, so nameText is hidden whenever
            // there is no translated text.
            nameTextJavaLangStringEmpty = TextUtils.isEmpty(nameTextItemTranslatedText);
            itemTranslateStateTranslatingState = itemTranslateState == TranslateState.Translating;
            // Bits 4, 8, 16 and 32 only record the branch taken. The later masks 2 and 3 never
            // test them.
            if ((3 & dirtyFlags) != 0) {
                if (nameTextJavaLangStringEmpty) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (itemTranslateStateTranslatingState) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // True means "not translating", that is, the progress bar should be hidden.
            loadingProgressVISIBLE = !itemTranslateStateTranslatingState;
            nameTextVISIBLE = nameTextJavaLangStringEmpty ? 8 : 0;
        }
        if ((2 & dirtyFlags) != 0) {
            // Only the initial pass or invalidateAll reloads the avatar. Changing the item does
            // not.
            ImageBindingAdapter.loadImage(this.avatar, LiveUtils.getProfileAvatarUrl());
        }
        if ((3 & dirtyFlags) != 0) {
            // The inverted flag becomes 8 (View.GONE) when the state is anything but Translating,
            // including null, and stays 0 (View.VISIBLE) while translating.
            if (loadingProgressVISIBLE) {
                loadingProgressVISIBLE2 = 8;
            }
            this.loadingProgress.setVisibility(loadingProgressVISIBLE2);
            TextViewBindingAdapter.setText(this.text, textItemOriginalText);
            TextViewBindingAdapter.setText(this.nameText, nameTextItemTranslatedText);
            this.nameText.setVisibility(nameTextVISIBLE);
        }
    }

    public static VideoReceivedTextItemViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag string is accepted. Otherwise it throws with
        // the found tag.
        if ("layout/video_received_text_item_view_0".equals(view.getTag())) {
            return new VideoReceivedTextItemViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldId) {
        return false;
    }
}
