/*
 * Shows an income summary for the signed-in user and lets them open per-category details, request
 * a withdrawal or view an info dialog. initViews makes this activity the click listener of seven
 * views and, when a session user exists, requests the income info. A status-1 response is stored
 * in summaryInfo and canWithdraw and rendered into text views, partly from fields inside
 * extendJson. onClick then reads that shared state: the withdrawal case checks canWithdraw before
 * calling the server. The detail cases pass summaryInfo in a bundle, with a numeric item type, to
 * IncomeDetailActivity.
 */
package com.live.videochat.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.constants.StoragePaths;
import com.live.videochat.databinding.ActivityIncomeBinding;
import com.live.videochat.databinding.IncomeDialogBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomeActivity extends VideoChatActivity<ActivityIncomeBinding> implements View.OnClickListener {
    /**
     * Bundle key for summaryInfo. IncomeDetailActivity reads the summary back with this same
     * constant.
     */
    public static String EXTRA_DATA = "extra_data";

    /**
     * Starts as an empty proto, so the detail cases have a summary to send even before any
     * response. It is replaced only by a non-null incomeSummaryInfo from a status-1 response.
     */
    VCProto.IncomeSummaryInfo summaryInfo;
    /**
     * Keys looked up in extendJson: showKey is the integer flag that toggles the online-time
     * block, and realIncomeKey is the string shown as the balance.
     */
    String showKey = "isShow";
    String realIncomeKey = "realTotalIncome";
    /**
     * Only 1 allows a withdrawal request. Any other value, including the initial 0 before the
     * response arrives, shows a refusal toast instead.
     */
    int canWithdraw = 0;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, IncomeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ad;
    }

    @Override
    protected final void initViews() {
        EventTracker.notifyAttribution("event_me_income_show");

        summaryInfo = new VCProto.IncomeSummaryInfo();
        binding.layoutFourth.setOnClickListener(this);
        binding.layoutThird.setOnClickListener(this);
        binding.layoutSecond.setOnClickListener(this);
        binding.layoutWithdraw.setOnClickListener(this);
        binding.layoutIncome.setOnClickListener(this);
        binding.tvIncome.setOnClickListener(this);
        binding.ivIcon.setOnClickListener(this);

        // With no session user no request is made, so every text view keeps its layout default and
        // summaryInfo stays empty.
        VCProto.UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            RxUtils.subscribe(ApiProvider.requestIncomeInfo(RequestParams.create()
                    .put("targetJid", new String[]{userInfo.jid}).put("action", StoragePaths.sizeLarge)),
                    new Observer<VCProto.AnchorIncomeV2Response>() {

                @Override
                public void onSubscribe(Disposable d) {
                    // Loading starts at subscription and is hidden by onError or onComplete. A
                    // non-1 status also hides it from onNext.
                    showLoading(true);
                }

                @Override
                public void onNext(VCProto.AnchorIncomeV2Response response) {
                    new StringBuilder().append(response.status);
                    try {
                        // Only status 1 counts as success. Any other status hides loading and
                        // shows the fixed error toast, while a success without incomeSummaryInfo
                        // changes nothing.
                        if (response != null && response.status == 1) {
                            if (response.incomeSummaryInfo != null) {
                                summaryInfo = response.incomeSummaryInfo;
                                // The state is stored before extendJson is parsed. If the parse
                                // throws, withdrawal and the detail screens still use this
                                // summary, but none of the text views below are filled.
                                canWithdraw = response.incomeSummaryInfo.isCanWithdraw;

                                try {
                                    JSONObject json = new JSONObject(response.incomeSummaryInfo.extendJson);
                                    // optInt and optString return 0 and an empty string for
                                    // missing keys. A missing flag therefore hides the online-time
                                    // block, and a missing realTotalIncome leaves the balance
                                    // blank.
                                    int isShow = json.optInt(showKey);
                                    String totalIncome = json.optString(realIncomeKey);
                                    // online time figures are only shown when the server flags them
                                    if (isShow == 1) {
                                        binding.layoutFirst.setVisibility(View.VISIBLE);
                                        binding.totalOnlineTimeText.setText(String.valueOf(response.incomeSummaryInfo.totalOnlineTime));
                                        binding.targetOnlineTimeText.setText(String.valueOf(response.incomeSummaryInfo.targetOnlineTime));
                                    } else {
                                        binding.layoutFirst.setVisibility(View.GONE);
                                    }
                                    binding.totalVideoTimeText.setText(String.valueOf(response.incomeSummaryInfo.totalVideoTime));
                                    binding.pickUpRateText.setText(response.incomeSummaryInfo.totalPickUpRate);
                                    binding.videoIncomeText.setText(response.incomeSummaryInfo.totalVideoIncome);
                                    binding.giftIncomeText.setText(response.incomeSummaryInfo.totalGiftIncome);
                                    binding.totalIncomeText.setText(response.incomeSummaryInfo.totalIncome);
                                    binding.lastWithdrawTimeText.setText(response.incomeSummaryInfo.lastWithdrawTime);
                                    // The balance shows extendJson's realTotalIncome, not the
                                    // totalIncome field rendered just above.
                                    binding.tvBalance.setText(totalIncome);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            hideLoading();
                            UIHelper.showToast("服务器异常");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                    UIHelper.showToast("服务器异常");
                }

                @Override
                public void onComplete() {
                    hideLoading();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The bundle stays null for the withdrawal and dialog cases, which start no other screen.
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.gh:
                // Loading is shown before the canWithdraw check. The refusal branch hides it at
                // once, while the request branch hides it in onNext, onError or onComplete.
                super.showLoading(true);
                if (canWithdraw == 1) {
                    // The withdrawal request is sent with null parameters. Only a status-1
                    // response shows the success toast; other statuses just end loading.
                    RxUtils.subscribe(ApiProvider.requestWithDraw(null), new Observer<VCProto.WithdrawResponse>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                            showLoading(true);
                        }

                        @Override
                        public void onNext(VCProto.WithdrawResponse response) {
                            hideLoading();
                            new StringBuilder().append(response.status);
                            if (response != null && response.status == 1) {
                                UIHelper.showToast(getString(R.string.q4));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            UIHelper.showToast("服务器异常");
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
                } else {
                    hideLoading();
                    UIHelper.showToast(getString(R.string.q3));
                }
                break;
            // The five detail cases differ only in item_type, from 1 to 5, and the title string.
            // IncomeDetailActivity uses item_type to choose which list in summaryInfo to show; for
            // example, 5 reads withdrawal records from extendJson.
            case R.id.g5:
                bundle = new Bundle();
                bundle.putParcelable(EXTRA_DATA, summaryInfo);
                bundle.putInt("item_type", 1);
                bundle.putString("detail_title", getString(R.string.ed));
                IncomeDetailActivity.start(this, bundle);
                break;
            case R.id.g7:
                bundle = new Bundle();
                bundle.putParcelable(EXTRA_DATA, summaryInfo);
                bundle.putInt("item_type", 2);
                bundle.putString("detail_title", getString(R.string.eb));
                IncomeDetailActivity.start(this, bundle);
                break;
            case R.id.g9:
                bundle = new Bundle();
                bundle.putParcelable(EXTRA_DATA, summaryInfo);
                bundle.putInt("item_type", 3);
                bundle.putString("detail_title", getString(R.string.ec));
                IncomeDetailActivity.start(this, bundle);
                break;
            case R.id.ga:
                bundle = new Bundle();
                bundle.putParcelable(EXTRA_DATA, summaryInfo);
                bundle.putInt("item_type", 4);
                bundle.putString("detail_title", getString(R.string.ea));
                IncomeDetailActivity.start(this, bundle);
                break;
            case R.id.gc:
                bundle = new Bundle();
                bundle.putParcelable(EXTRA_DATA, summaryInfo);
                bundle.putInt("item_type", 5);
                bundle.putString("detail_title", getString(R.string.e_));
                IncomeDetailActivity.start(this, bundle);
                break;
            case R.id.gg:
                // non-cancelable info dialog, closed by either of its buttons
                IncomeDialogBinding dialogBinding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.ca, null, false);
                final Dialog dialog = new android.support.v7.app.AlertDialog.Builder(this)
                        .setView(dialogBinding.getRoot()).create();
                // Clears the dialog window's default background so only the inflated layout is
                // drawn.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);
                dialogBinding.btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialogBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }
}
