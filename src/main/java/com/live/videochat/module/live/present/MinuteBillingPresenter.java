/*
 * Runs per-minute billing for a live video chat, driven by message code 2 on the UI handler. Each
 * tick checks how many minutes the user can still afford and warns the view when three or fewer
 * remain. It then refreshes the shown price and schedules the next tick. Outside the new-user
 * guide branch, each tick also sends a deal request for the stream, and the reply either refreshes
 * account info or hangs up the call with a reason string. startTimer runs the first tick at once,
 * and release drops any pending tick.
 */
package com.live.videochat.module.live.present;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.live.videochat.constants.StoragePaths;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.account.UnitPriceManager;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.guide.NewUserGuideHelper;
import com.live.videochat.module.live.view.MaterialPanelListener;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.ui.widgets.LBEToast;
import com.meet.videochat.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class MinuteBillingPresenter extends BaseLivePresenter {
	public MinuteBillingPresenter(Context context, MaterialPanelListener inputView) {
		super(context, inputView);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The base handler still sees every message, but its result is ignored: only code 2 makes
		// this method return true.
		super.handleMessage(msg);
		switch (msg.what) {
			// periodic billing loop
			case 2:
				// Clearing queued ticks before onPause schedules a new one keeps at most one tick
				// pending.
				uiHandler.removeMessages(2);
				onPause();
				return true;
		}
		return false;
	}

	@Override
	public void startTimer() {
		super.startTimer();
		onPause();
	}

	@Override
	public void onPause() {
		// The warning is shown only while chat is enabled: for example, 2 affordable minutes
		// starts a 2-minute count down plus the insufficient-coins prompt, while 4 minutes shows
		// nothing.
		if (chatEnabled) {
			int minutes = AccountManager.getInstance().getAffordableVideoChats(streamId);
			if (minutes <= 3) {
				inputView.startCountDown(minutes);
				inputView.onInsufficientCoins(minutes);
			}
		}
		updateCharms(UnitPriceManager.getInstance().getUnitPrice(streamId).videoChatPrice, false);

		// The guide branch reschedules after 20000 ms and sends no deal request; the other branch
		// reschedules after 60000 ms and bills.
		if (NewUserGuideHelper.shouldShowGuide()) {
			uiHandler.sendEmptyMessageDelayed(2, 20000);
			NewUserGuideHelper.setFreeMinuteGuideShown(false);
		} else {
			uiHandler.sendEmptyMessageDelayed(2, TimeUnit.MINUTES.toMillis(1));

			// Both a null reply and a thrown error go to handleRechargesResult with a null
			// response, so both end in the null-response hang-up.
			RxUtils.subscribe(ApiProvider
					          .requestVpbDeal(RequestParams.create()
							                          .put("", String.valueOf(System.currentTimeMillis()))
							                          .put("action", StoragePaths.modeSingle)
							                          .put("targetJid", streamId)
					          ), response -> handleRechargesResult(response, response == null ? "response is null" : null),
					throwable -> handleRechargesResult(null, throwable.getMessage()));
		}
	}

	@Override
	public void release() {
		super.release();
		uiHandler.removeMessages(2);
	}

	private void handleRechargesResult(VCProto.VPBDealResponse response, String message) {
		if (response != null) {
			// Status 1 stores the returned account info, -1 and -2 hang up with their own reasons,
			// and any other status also hangs up.
			switch (response.status) {
				case 1:
					SessionManager.getInstance().updateAccountInfo(response.accountInfo);
					break;
				case -1:
					LBEToast.makeText(context, R.string.p_, Toast.LENGTH_SHORT).show();
					inputView.onCallHangUp("error_server_error");
					break;
				case -2:
					LBEToast.makeText(context, R.string.p9, Toast.LENGTH_SHORT).show();
					inputView.onCallHangUp("error_insufficient");
					break;
				default:
					LBEToast.makeText(context, R.string.p_, Toast.LENGTH_SHORT).show();
					inputView.onCallHangUp(String.format(Locale.US, "", "error_unknown_status", response.status));
					break;
			}
		} else {
			// Reached for an empty reply and for every request error.
			LBEToast.makeText(context, R.string.p_, Toast.LENGTH_SHORT).show();
			inputView.onCallHangUp("error_null_response");
		}
	}

}
