/*
 * Shows a modal dialog at most once per jid, gated on the session's user info and a per-jid
 * preference flag. The flag is written before the dialog is built, so later calls for the same jid
 * do nothing however the dialog ends. Cancel only dismisses. Confirm starts LoginActivity through
 * startFromVisitor with "visitor_paid_signin", then dismisses.
 */
package com.live.videochat.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.live.videochat.databinding.FirstRushBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.login.LoginActivity;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.utility.TextSpanUtils;
import com.meet.videochat.R;

public final class FirstRushDialog {

  public static void showFirstRushDialog(final Context context) {
    // All three conditions must hold: user info is present, role equals 3, and the flag is not
    // stored. The null check comes first, so the later getUserInfo() calls are reached only after
    // a non-null result. Example: for jid "u1" the key is "is_show_first_rush_dialogu1", read with
    // default false.
    if (SessionManager.getInstance().getUserInfo() != null
        && SessionManager.getInstance().getUserInfo().role == 3
        && !AppPreferences.getInstance()
        .getBoolean(
            "is_show_first_rush_dialog" + SessionManager.getInstance().getUserInfo().jid,
            false)) {
      AppPreferences.getInstance()
          .putBoolean2("is_show_first_rush_dialog" + SessionManager.getInstance().getUserInfo().jid,
              true);
      FirstRushBinding mBinding =
          DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cr, null, false);
      final Dialog dialog = new AlertDialog.Builder(context).setView(mBinding.getRoot()).create();
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      dialog.setCancelable(false);
      // The content view's text is set by TextSpanUtils from three string resources and one color
      // resource.
      TextSpanUtils.setHighlightText(mBinding.contentView,
          context.getString(R.string.nz),
          context.getString(R.string.nx),
          context.getString(
              R.string.ny),
          context.getResources()
              .getColor(
                  R.color.dp));

      mBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override public final void onClick(View v) {
          dialog.dismiss();
        }
      });
      mBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
        @Override public final void onClick(View v) {
          LoginActivity.startFromVisitor(context, true, "visitor_paid_signin");
          dialog.dismiss();
        }
      });
      dialog.show();
    }
  }
}
