/*
 * Shows the VIP header for the current user: the account's VIP expiry text followed by a localized
 * suffix, and the user's avatar.
 */
package com.live.videochat.module.billing.vip.item;

import android.content.Context;
import android.support.annotation.NonNull;

import com.live.videochat.databinding.ViewVipBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.billing.vip.BaseView;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;

public class VipView extends BaseView<ViewVipBinding, BaseMessage> {

    public VipView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getBindLayout() {
        return R.layout.view_vip;
    }

    @Override
    protected void init() {

    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void bindData(BaseMessage baseMessage) {
        // getAccountInfo returns a copy, or null before any account info is known, in which case
        // nothing is bound. The expiry string is shown as received, and the avatar URL comes from
        // the profile loaded at login.
        VCProto.AccountInfo accountInfo = SessionManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            String vipExpireTime = accountInfo.userAccount.vipExpireTime;
            mDataBinding.priceText.setText(vipExpireTime + getResources().getString(R.string.vip_expire_suffix));

            String avatarUrl = SessionManager.getInstance().userProfile.getAvatarUrl();
            ImageLoader.loadImage(mDataBinding.image, avatarUrl);
        }
    }


}
