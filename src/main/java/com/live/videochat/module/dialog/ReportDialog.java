/*
 * Runs a two-step report flow against a user. The first dialog offers four preset buttons, a fifth
 * entry (k_) and a cancel button. Each preset sends its own label as the reason, with type codes 0
 * to 3, through ChatCore's reportYou. The fifth entry swaps in a text-entry dialog that sends the
 * typed text with type 4. Requests run on the io scheduler, and results reach a
 * ReportResultObserver on the main thread. Both dialogs are non-cancelable, so only their buttons
 * close them.
 */
package com.live.videochat.module.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import co.weldania.core.ChatCore;
import com.live.videochat.module.analytics.EventTracker;
import com.meet.videochat.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 举报对话框。
 */
public final class ReportDialog {
    public static void showReportDialog(final Context context, final String userJId, final String userId) {
        // The show event is logged with userId, while every request uses userJId; the two
        // identifiers are passed separately.
        EventTracker.reportDialogShow(userId);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.cm, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn; the
            // null check guards getWindow().
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        view.findViewById(R.id.k_).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The first dialog is dismissed before the second is built, so only one is on
                // screen. Inside this handler the local dialog declared below shadows the outer
                // one, so later references here mean the text-entry dialog.
                dialog.dismiss();

                View view1 = LayoutInflater.from(context).inflate(R.layout.cn, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.jo).setView(view1);

                final AlertDialog dialog = builder.create();
                // Asks for the soft keyboard to be shown when the text-entry dialog opens.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                // This cancel only dismisses the text-entry dialog and logs nothing, unlike the
                // first dialog's cancel.
                view1.findViewById(R.id.jm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                //确认按钮
                final TextView submit = view1.findViewById(R.id.k5);
                // Submit starts disabled, in the same color onTextChanged uses for empty text,
                // because the box starts empty.
                submit.setEnabled(false);
                submit.setTextColor(context.getResources().getColor(R.color.u));
                //编辑框
                final EditText editText = view1.findViewById(R.id.ka);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dialog.dismiss();
                        // String.valueOf turns the Editable into a String. The observer gets this
                        // text under type 4, so analytics files it with "others".
                        String message = String.valueOf(editText.getText());
                        // subscribeOn(io) keeps the network call off the UI thread.
                        // observeOn(mainThread) is needed because the observer shows toasts.
                        ChatCore.getNetworkApi().reportYou(userJId, 4, message)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ReportResultObserver(4, String.valueOf(editText.getText())));
                    }
                });

                //编辑框的文字长度
                final TextView length = view1.findViewById(R.id.kb);
                //编辑框最长200字符
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }
                    @Override
                    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // The counter is formatted from R.string.m7 with the current length.
                        // Example: typing "hi" formats with 2 and enables submit; deleting back to
                        // empty disables it again.
                        length.setText(String.format(context.getResources().getString(R.string.m7), charSequence.length()));
                        if (charSequence.length() == 0) {
                            submit.setEnabled(false);
                            submit.setTextColor(context.getResources().getColor(R.color.u));
                        } else if (charSequence.length() > 0 && charSequence.length() <= 200) {
                            submit.setEnabled(true);
                            submit.setTextColor(context.getResources().getColor(R.color.af));
                        }
                    }
                    @Override
                    public final void afterTextChanged(Editable editable) {
                    }
                });
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean isFocus) {
                        // On gaining focus, the mode is raised to always visible so the keyboard
                        // shows; getWindow() is checked for null first.
                        if (isFocus && dialog.getWindow() != null) {
                            dialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        }
                    }
                });
                editText.requestFocus();
                // Back presses and outside taps are ignored, leaving cancel and submit as the only
                // exits.
                dialog.setCancelable(false);
                dialog.show();
            }
        });
        // The four preset buttons share one pattern. Each dismisses the dialog, reads its own
        // visible text as the reason, and sends it with its type code (k6 → 0, k7 → 1, k8 → 2, k9
        // → 3). ReportResultObserver then reports success or failure.
        TextView firsthButton = (TextView) view.findViewById(R.id.k6);
        firsthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                // The reason is read from the label at click time, so whatever text the layout
                // shows is what gets sent.
                String reason = firsthButton.getText().toString();
                ChatCore.getNetworkApi().reportYou(userJId, 0, reason).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReportResultObserver(0, firsthButton.getText().toString()));
            }
        });
        TextView secondButton = (TextView) view.findViewById(R.id.k7);
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                String reason = secondButton.getText().toString();
                ChatCore.getNetworkApi().reportYou(userJId, 1, reason).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReportResultObserver(1, secondButton.getText().toString()));
            }
        });
        TextView thirdButton = (TextView) view.findViewById(R.id.k8);
        thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                String reason = thirdButton.getText().toString();
                ChatCore.getNetworkApi().reportYou(userJId, 2, reason).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReportResultObserver(2, thirdButton.getText().toString()));
            }
        });
        TextView fourthButton = (TextView) view.findViewById(R.id.k9);
        fourthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                String reason = fourthButton.getText().toString();
                ChatCore.getNetworkApi().reportYou(userJId, 3, reason).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReportResultObserver(3, fourthButton.getText().toString()));
            }
        });
        // Closing here logs event_report_dialog_close after dismissing; no request is made.
        TextView cancelButton = (TextView) view.findViewById(R.id.jm);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
          dialog.dismiss();
          EventTracker.notifyAttribution("event_report_dialog_close");
            }
        });
        // This is set after all listeners, so the dialog opens fully wired and ignores back and
        // outside taps.
        dialog.setCancelable(false);
        dialog.show();
    }
}
