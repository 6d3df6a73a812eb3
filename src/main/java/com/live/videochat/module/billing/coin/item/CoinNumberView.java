/*
 * Shows the user's gems balance in the store's first row, reading it from the session when bound
 * and updating it whenever the session reports new account info. It subscribes to the session only
 * while attached to a window, so a detached view stops receiving changes.
 */
package com.live.videochat.module.billing.coin.item;

import android.content.Context;

import com.live.videochat.databinding.CoinNumberViewBinding;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.billing.vip.BaseView;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.account.AccountInfoListener;
import com.meet.videochat.R;

public class CoinNumberView extends BaseView<CoinNumberViewBinding, Object> implements AccountInfoListener {

    public CoinNumberView(Context context) {
        super(context);
    }

    @Override
    protected int getBindLayout() {
        return R.layout.gx;
    }

    @Override
    protected void init() {

    }

    @Override
    public void bindData(Object status) {
        VCProto.AccountInfo accountInfo = SessionManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            // A null account leaves the previous text in place.
            mDataBinding.balanceText.setText(String.valueOf(accountInfo.userAccount.gemsBalance));
        }
    }

    @Override
    public void onChange(VCProto.AccountInfo accountInfo) {
        // Both checks let a change with no account, or one arriving without a binding, pass
        // without touching the view.
        if (mDataBinding != null && accountInfo != null) {
            mDataBinding.balanceText.setText(String.valueOf(accountInfo.userAccount.gemsBalance));
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SessionManager.getInstance().addAccountInfoListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SessionManager.getInstance().removeAccountInfoListener(this);
    }
}
