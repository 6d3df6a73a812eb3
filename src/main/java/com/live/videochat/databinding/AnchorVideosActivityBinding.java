/*
 * Wraps the anchor videos screen's view tree, embedding a DialogLookVideoBinding for the included
 * layout and observing it as local field 0. Changes in the included binding set flag 0x1 through
 * onFieldChange, while construction and invalidateAll set 0x2. executeBindings reapplies
 * nameText's width cap only when 0x2 is set, and it always forwards to the included binding.
 * invalidateAll and hasPendingBindings both reach into the included binding, so the pair rebinds
 * and reports pending work as one unit.
 */
package com.live.videochat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

/**
 * Binds the anchor videos screen. It has no variables; its only expression caps nameText's width,
 * and it hosts an included dialog_look_video binding.
 */
public final class AnchorVideosActivityBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 19 slots that mapBindings fills below.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(19);
        // The include sits inside the view in slot 1 and its binding is stored in slot 3, which is
        // why slot 3 is cast to DialogLookVideoBinding rather than to a view.
        sIncludes.setIncludes(1, 
            new String[] {"dialog_look_video"},
            new int[] {3},
            new int[] {R.layout.ce});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 18 hold the views found by id; slots 0 to 3 are taken by the root, the two
        // tagged views and the include.
        sViewsWithIds.put(R.id.em, 4);
        sViewsWithIds.put(R.id.en, 5);
        sViewsWithIds.put(R.id.eo, 6);
        sViewsWithIds.put(R.id.ep, 7);
        sViewsWithIds.put(R.id.eq, 8);
        sViewsWithIds.put(R.id.es, 9);
        sViewsWithIds.put(R.id.et, 10);
        sViewsWithIds.put(R.id.eu, 11);
        sViewsWithIds.put(R.id.ev, 12);
        sViewsWithIds.put(R.id.ew, 13);
        sViewsWithIds.put(R.id.ex, 14);
        sViewsWithIds.put(R.id.ey, 15);
        sViewsWithIds.put(R.id.ez, 16);
        sViewsWithIds.put(R.id.f0, 17);
        sViewsWithIds.put(R.id.f1, 18);
    }
    // views
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final com.live.videochat.ui.widgets.ChatBarView chatBar;
    @NonNull
    public final android.widget.LinearLayout infoLayout;
    @NonNull
    public final android.widget.RelativeLayout bottomBar;
    @NonNull
    public final com.live.videochat.ui.widgets.drawable.RoundedImageView avatarImage;
    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final android.widget.ImageView giftImage;
    @NonNull
    private final android.support.constraint.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.ProgressBar loadingBar;
    @NonNull
    public final android.support.v4.view.ViewPager videoPager;
    @NonNull
    public final android.widget.ImageView rightIcon;
    @NonNull
    public final com.live.videochat.ui.widgets.CircleIndicatorEx pageIndicator;
    @NonNull
    public final android.widget.LinearLayout actionLayout;
    @NonNull
    public final com.live.videochat.databinding.DialogLookVideoBinding dialogLookVideo;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.FrameLayout giftBanner;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.TextView giftCountdownText;
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // dirty flags, see the flag mapping below
    private long mDirtyFlags = -1L;

    private AnchorVideosActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the included binding, which is case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.avatarImage = (com.live.videochat.ui.widgets.drawable.RoundedImageView) bindings[7];
        this.chatBar = (com.live.videochat.ui.widgets.ChatBarView) bindings[14];
        this.giftCountdownText = (android.widget.TextView) bindings[18];
        this.giftBanner = (android.widget.FrameLayout) bindings[16];
        this.giftImage = (android.widget.ImageView) bindings[17];
        this.dialogLookVideo = (com.live.videochat.databinding.DialogLookVideoBinding) bindings[3];
        // Makes the included binding part of this one, so its own rebind requests go through this
        // binding rather than running on their own.
        setContainedBinding(this.dialogLookVideo);
        this.pageIndicator = (com.live.videochat.ui.widgets.CircleIndicatorEx) bindings[13];
        this.bottomBar = (android.widget.RelativeLayout) bindings[6];
        this.closeButton = (android.widget.ImageView) bindings[12];
        this.rightIcon = (android.widget.ImageView) bindings[10];
        this.coverImage = (android.widget.ImageView) bindings[4];
        this.actionLayout = (android.widget.LinearLayout) bindings[9];
        this.infoLayout = (android.widget.LinearLayout) bindings[8];
        this.loadingBar = (android.widget.ProgressBar) bindings[15];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The three tagged views (root, content layout and nameText) have their binding tags
        // cleared once mapping is done.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[11];
        this.videoPager = (android.support.v4.view.ViewPager) bindings[5];
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated here too, so its first pass runs alongside this one.
        dialogLookVideo.invalidateAll();
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        dialogLookVideo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here even when this binding's own
        // flags are zero.
        if (dialogLookVideo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDialogLookVideo((com.live.videochat.databinding.DialogLookVideoBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks flag 0x1 and returns true; any other id returns false and leaves the
     * flags unchanged.
     */
    private boolean onChangeDialogLookVideo(com.live.videochat.databinding.DialogLookVideoBinding DialogLookVideo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock, so a change arriving during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: if only the included binding changed, dirtyFlags is 0x1 and 0x1 & 0x2 is 0, so
        // setMaxWidth is skipped and only executeBindingsOn runs.
        if ((dirtyFlags & 0x2L) != 0) {
            this.nameText.setMaxWidth(UIHelper.getScreenWidth(0.6F));
        }
        // Runs the included binding's pending work whatever the flags, so its views stay in step
        // with this pass.
        executeBindingsOn(dialogLookVideo);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @NonNull
    public static AnchorVideosActivityBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag is written into the layout's root when the layout is compiled; a view from
        // another layout fails here with a RuntimeException.
        if (!"layout/activity_anchor_videos_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AnchorVideosActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): dialogLookVideo
        flag 1 (0x2L): null
    flag mapping end*/
}
