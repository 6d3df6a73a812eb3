/*
 * Handles the toolbar action that loadDetails installs. On one's own profile it opens the edit
 * screen, unless there is no session user or the user's role is 3. In those cases it shows a login
 * prompt whose confirm button goes through LoginClickListener and whose cancel button gets a
 * PromptCancelListener. On anyone else's profile it opens the report dialog for the target jid
 * with the details source.
 */
package com.live.videochat.module.mine;

import android.view.View;

import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.dialog.ReportDialog;
import com.live.videochat.module.mine.edit.UserEditActivity;
import com.live.videochat.ui.widgets.LoginPromptDialog;
import com.live.videochat.ui.widgets.PromptCancelListener;
import com.live.videochat.ui.widgets.PromptConfirmListener;

/**
 * 用户详情页操作项的点击事件
 */

final class ProfileActionClickListener implements View.OnClickListener {
    final ProfileBaseFragment fragment;

    ProfileActionClickListener(ProfileBaseFragment profileBaseFragment) {
        fragment = profileBaseFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isSelf()) {
            VCProto.UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            if (userInfo == null || userInfo.role == 3) {
                LoginPromptDialog prompt = new LoginPromptDialog(fragment.getActivity());
                LoginClickListener loginListener = new LoginClickListener(this);
                prompt.binding.confirmView.setOnClickListener(new PromptConfirmListener(prompt, loginListener));
                prompt.binding.cancelView.setOnClickListener(new PromptCancelListener(prompt));
                prompt.showDialog();
            } else {
                UserEditActivity.start(fragment.getActivity());
            }
        } else {
            ReportDialog.showReportDialog(fragment.getActivity(), fragment.targetJid, "details");
        }
    }
}
