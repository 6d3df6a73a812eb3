/*
 * Second step after the account-service reply. It combines the server time from main info with the
 * profile's birthday to compute an age, then shows it in the talent text view.
 */
package com.live.videochat.module.mine;

import android.view.View;
import android.widget.TextView;

import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.utility.TimeFormatter;

final class MainInfoCallback implements ApiCallback {
    final AccountServiceCallback callback;

    MainInfoCallback(AccountServiceCallback accountServiceCallback) {
        callback = accountServiceCallback;
    }

    @Override
    public final void onSuccess(Object data) {
        VCProto.MainInfoResponse response = (VCProto.MainInfoResponse) data;
        ProfileBaseFragment profileBaseFragment = callback.fragment;
        int years = TimeFormatter.calculateAge(response.serverTime, profileBaseFragment.profile.getBirthday());
        TextView textView = profileBaseFragment.binding.talentText;
        // An age of zero hides the view rather than showing 0; a failed request leaves the view as
        // it was.
        if (years == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(years));
        }
    }

    @Override
    public void onFail(String msg) {

    }
}
