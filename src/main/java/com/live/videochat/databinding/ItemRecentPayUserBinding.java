/*
 * Fills a recent-payer row from a user card: avatar, name, recharged gems and recharge time.
 * setUser stores the card, sets bit 0x1, notifies id 30 and schedules a rebind. invalidateAll sets
 * bit 0x2 instead. executeBindings takes and clears both bits under the lock, reads every value
 * from the card into locals, then writes all four views. The badge and icon are found by id and
 * exposed for callers. Nothing is bound to them.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.live.videochat.utility.TimeFormatter;
import com.meet.videochat.R;

public final class ItemRecentPayUserBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final RoundedImageView avatar;
    public final ImageView badge;
    public final FrameLayout container;
    private final TextView gemsText;
    public final ImageView icon;
    public final TextView nameText;
    private final TextView timeText;
    private VCProto.UserVCard user;
	private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The badge and icon get slots 5 and 6. Slots 1 to 4 are the views found through binding
        // tags.
        sViewsWithIds.put(R.id.o6, 5);
        sViewsWithIds.put(R.id.oe, 6);
    }

    private ItemRecentPayUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: root 0, the four tag-bound views 1 to 4, and the two id views.
        Object[] arr$ = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        avatar = ((RoundedImageView) arr$[1]);
        // Each tag-bound view has its binding tag cleared once it is stored.
        avatar.setTag(null);
        badge = ((ImageView) arr$[5]);
        container = ((FrameLayout) arr$[0]);
        container.setTag(null);
        gemsText = ((TextView) arr$[3]);
        gemsText.setTag(null);
        icon = ((ImageView) arr$[6]);
        nameText = ((TextView) arr$[2]);
        nameText.setTag(null);
        timeText = ((TextView) arr$[4]);
        timeText.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 0x2 is the invalidate bit. It passes the 0x3 mask, so the first pass runs even
            // with no user set.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
        case 30:
            // Id 30 goes through setUser, so both paths mark the row dirty the same way.
            setUser((VCProto.UserVCard) variable);
            break;
        default:
            variableSet = false;
        }
        return variableSet;
    }

    public final void setUser(VCProto.UserVCard user) {
        this.user = user;
        synchronized (this) {
            // OR keeps a pending invalidate bit, so 0x2 becomes 0x3 rather than being replaced.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a setUser during this pass
            // schedules its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        VCProto.UserVCard user = this.user;

        String userName = null;
        String itemGems = null;
        String userAvatar = null;
        String time = null;

        if ((dirtyFlags & 3L) != 0L) {
            long rechargeTime = 0L;
            // With a null user these zeros are used: time is TimeFormatter.format(0,
            // DEFAULT_FORMAT) and the gems text is "0", while name and avatar stay null.
            int rechargedGems = 0;
            if (user != null) {
                userAvatar = user.avatarUrl;
                userName = user.nickName;
                rechargeTime = user.latelyRechargeTime;
                rechargedGems = user.latelyRechargedGems;
            }
            time = TimeFormatter.format(rechargeTime, TimeFormatter.DEFAULT_FORMAT);
            // Example: latelyRechargedGems 120 gives the gems text "120".
            itemGems = String.valueOf(rechargedGems);
        }
        if ((dirtyFlags & 3L) != 0L) {
            // All four views are written in the same pass, so none keeps a value from an earlier
            // user.
            ImageBindingAdapter.loadImage(this.avatar, userAvatar);
            TextViewBindingAdapter.setText(this.gemsText, itemGems);
            TextViewBindingAdapter.setText(this.timeText, time);
            TextViewBindingAdapter.setText(this.nameText, userName);
        }
    }

    public static ItemRecentPayUserBinding bind(View root, DataBindingComponent bindingComponent) {
        // Only this layout's tag is accepted. Anything else throws.
        if (!"layout/item_recent_pay_user_0".equals(root.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(root.getTag()).toString());
        } else {
            return new ItemRecentPayUserBinding(bindingComponent, root);
        }
    }
}
