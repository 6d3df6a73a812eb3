/*
 * Builds and drives a chat footer view: bindUserUi inflates the layout, wires the buttons to
 * onClick, watches the input field and attaches a press-to-talk touch listener to the hint view.
 * Clicks become analytics events plus calls on the InputStateController, which does the actual
 * panel switching and sending; the sticker, picture and text paths first build a message priced
 * from the UnitPrice given to setAnchorInfo and pass it through ChatMessageChecker. The touch
 * listener records voice while pressed and, on release, sends or cancels depending on how far the
 * finger slid up. setAnchorInfo and bindUserUi must run before any click, and destroy detaches the
 * listeners when the view leaves the window.
 */
package com.live.videochat.module.chat.footer;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.live.videochat.App;
import com.live.videochat.databinding.ChatFooterBinding;
import com.live.videochat.databinding.RechargeDialogBinding;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.analytics.log.EventNames;
import com.live.videochat.module.analytics.log.PageNames;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.billing.coin.BuyCoinActivity;
import com.live.videochat.module.chat.ChatMessageChecker;
import com.live.videochat.module.chat.content.chatpage.ChatInputFragment.InputStateController;
import com.live.videochat.module.chat.message.DefaultMessage;
import com.live.videochat.module.chat.message.MaterialMessage;
import com.live.videochat.module.chat.message.PictureMessage;
import com.live.videochat.module.chat.message.TextMessage;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.chat.session.voice.VoiceRecorder;
import com.live.videochat.module.guide.NewUserGuideHelper;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.utility.SwitchButton;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener, text watcher and switch listener, so one instance handles every
 * control in the inflated footer.
 */
public class MessageChatUserFooter extends FrameLayout implements TextWatcher, View.OnClickListener,
        SwitchButton.CheckedChangeListener {

    private EditText mEditText;
    private ImageButton mSend;
    private Dialog rechargeDialog;
    private ChatFooterBinding mChatFooterBinding;

    /**
     * Receives all panel and send requests; every call on it in this class is skipped while it is
     * null.
     */
    private InputStateController mInputStateController;
    /**
     * Read without a null check by the sticker, picture, text and video paths, so setAnchorInfo
     * has to be called before the user can click.
     */
    private VCProto.UnitPrice unitPrice;
    /**
     * Set to true by the first ACTION_DOWN on the hint view; MOVE and UP handling in the touch
     * listener only act once it is true.
     */
    private boolean isThrowTouchEvent;
    private TalkTouchListener mTalkTouchListener;
    /**
     * Only used as the target parameter of analytics events and recharge reports.
     */
    private String targetJid;

    public MessageChatUserFooter(Context context) {
        super(context);
    }

    public MessageChatUserFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageChatUserFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setInputStateController(InputStateController inputStateController) {
        this.mInputStateController = inputStateController;
    }

    public TalkTouchListener getTalkTouchListener() {
        return mTalkTouchListener;
    }

    public void setAnchorInfo(VCProto.UnitPrice unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void bindUserUi() {
        // Inflated with attachToRoot true, so the footer layout becomes a child of this
        // FrameLayout.
        mChatFooterBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.ds, this, true);
        mSend = mChatFooterBinding.micButton;

        mEditText = mChatFooterBinding.inputField;
        // text message
        mSend.setEnabled(false);
        mChatFooterBinding.micButton.setOnClickListener(this);
        mChatFooterBinding.voiceButton.setOnClickListener(this);
        mChatFooterBinding.emojiButton.setOnClickListener(this);
        mChatFooterBinding.photoButton.setOnClickListener(this);
        // message type
        mChatFooterBinding.cameraButton.setOnClickListener(this);
        mChatFooterBinding.moreButton.setOnClickListener(this);
        mChatFooterBinding.sendButton.setOnClickListener(this);
        mChatFooterBinding.inputField.addTextChangedListener(this);
        // The listener is kept in a field so getTalkTouchListener can return it; that getter
        // returns null until bindUserUi has run.
        mChatFooterBinding.hintView.setOnTouchListener(mTalkTouchListener = new TalkTouchListener());
    }

    public View getFocusView() {
        return mEditText;
    }

    public void requestViewFocus() {
        mEditText.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Before dispatching, a click on R.id.nw shows a toast when the per-user counter stored
        // under "free_message_use_count" plus the user's jid is still 0 (its default) and the
        // account is not VIP.
        if (v.getId() == R.id.nw) {
            int usedCount = AppPreferences.getInstance().getInt("free_message_use_count" + SessionManager.getInstance().getUserInfo().jid, 0);
            if (usedCount == 0 && !SessionManager.getInstance().getAccountInfo().userAccount.isVip) {
                UIHelper.showToast(this.getResources().getString(R.string.hf));
            }
        }
        switch (v.getId()) {
            case R.id.ie:
                // sticker
                trackerButton(EventNames.clickStickerMessageButton);
                notifyChangeSticker();
                break;

            case R.id.o0:
                // picture message
                notifyPictureMessage();
                trackerButton(EventNames.clickPictureMessageButton);
                break;

            case R.id.o1:
                // gift
                trackerButton(EventNames.clickGiftMessageButton);
                notifyChangeGift();
                break;

            // The coin check decides between starting the video request and showing the recharge
            // dialog; the click is tracked in both cases.
            case R.id.ij:
                // video request
                checkVideoCallCoinEnough();
                trackerButton(EventNames.clickVideoMessageButton);
                break;

            // The layout is switched locally first, then the controller is told so it can adjust
            // its own panels.
            case R.id.ny:
                // change to voice input mode button
                changeToVoiceMode();
                trackerButton(EventNames.clickVoiceMessageButton);
                notifyChangeToVoice();
                break;

            case R.id.nz:
                // change to input mode button
                changeToInputMode();
                notifyChangeInput();
                break;

            case R.id.nw:
                // send message
                notifyTextMessage();
                trackerButton(EventNames.clickSendMessageButton);
                break;
        }
    }

    /**
     * Every event carries the footer's page name as source and the current target jid, which may
     * be null if setTargetJid was never called.
     */
    private void trackerButton(String event) {
        Map<String, String> map = new HashMap<>();
        map.put("source", PageNames.messageUserFooter);
        map.put("target_jid", targetJid);
        EventTracker.logEvent(event, map);
    }

    private void notifyVideoRequest() {
        if (mInputStateController != null) {
            mInputStateController.startVideoRequest();
        }
    }

    private void notifyChangeToVoice() {
        if (mInputStateController != null) {
            mInputStateController.hideVoicePanel();
        }
    }

    private void notifyChangeInput() {
        if (mInputStateController != null) {
            mInputStateController.showKeyboard();
        }
    }

    private void notifyChangeGift() {
        if (mInputStateController != null) {
            mInputStateController.showGiftPanel();
        }
    }

    /**
     * The sticker panel opens only if a MaterialMessage priced at the per-message chat price
     * passes the checker; otherwise nothing happens here.
     */
    private void notifyChangeSticker() {
        MaterialMessage materialMessage = new MaterialMessage();
        materialMessage.count = unitPrice.msgChatPrice;
        if (!ChatMessageChecker.checkSend(materialMessage, getContext())) {
            return;
        }
        if (mInputStateController != null) {
            mInputStateController.showStickerPanel();
        }
    }

    /**
     * Input mode and voice mode are mirror images: this shows the input field and the mic and
     * photo containers and hides the hint view and emoji container, while changeToVoiceMode does
     * the reverse.
     */
    public void changeToInputMode() {
        mChatFooterBinding.hintView.setVisibility(View.GONE);
        ((View) mChatFooterBinding.emojiButton.getParent()).setVisibility(View.GONE);
        ((View) mChatFooterBinding.micButton.getParent()).setVisibility(VISIBLE);
        ((View) mChatFooterBinding.photoButton.getParent()).setVisibility(View.VISIBLE);
        mChatFooterBinding.inputField.setVisibility(View.VISIBLE);
    }

    public void changeToVoiceMode() {
        ((View) mChatFooterBinding.micButton.getParent()).setVisibility(View.GONE);
        ((View) mChatFooterBinding.photoButton.getParent()).setVisibility(View.GONE);
        mChatFooterBinding.inputField.setVisibility(View.GONE);
        mChatFooterBinding.hintView.setVisibility(View.VISIBLE);
        ((View) mChatFooterBinding.emojiButton.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * The same message object that passed checkSendImage is handed to the controller, followed by
     * a refresh of the input state.
     */
    private void notifyPictureMessage() {
        TextMessage pendingMessage = new TextMessage();
        pendingMessage.count = unitPrice.msgChatPrice;
        if (!ChatMessageChecker.checkSendImage(pendingMessage, getContext())) {
            return;
        }
        if (mInputStateController != null) {
            mInputStateController.sendPictureMessage(pendingMessage);
            mInputStateController.refreshInputState();
        }
    }

    /**
     * The text is captured before the checker runs, so the checker sees the actual content and
     * price.
     */
    private void notifyTextMessage() {
        DefaultMessage defaultMessage = new DefaultMessage();
        defaultMessage.count = unitPrice.msgChatPrice;
        defaultMessage.text = mEditText.getText().toString();
        if (!ChatMessageChecker.checkSendGroup(defaultMessage, getContext())) {
            return;
        }
        // Whitespace-only text is silently dropped; non-blank text is sent untrimmed, e.g. "  hi "
        // goes out as "  hi ". The field is cleared first, which is harmless because the message
        // already holds the text.
        if (!TextUtils.isEmpty(defaultMessage.text.trim()) && mInputStateController != null) {
            resetEditText();
            mInputStateController.sendTextMessage(defaultMessage);
        }
    }

    private void resetEditText() {
        mEditText.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the same trim test as notifyTextMessage, e.g. "   " disables the button and swaps
        // to the bs background, so the button state matches what would actually be sent.
        if (TextUtils.isEmpty(s.toString().trim())) {
            mSend.setBackgroundResource(R.drawable.bs);
            mSend.setEnabled(false);
        } else {
            mSend.setBackgroundResource(R.drawable.bt);
            mSend.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Persists the switch state under "is_open_translate"; nothing in this class reads it
        // back.
        AppPreferences.getInstance().putBoolean2("is_open_translate", isChecked);
    }


    public boolean isVisibleVoice() {
        // Infers voice mode from the photo container not being VISIBLE; returns false before
        // bindUserUi has inflated the layout.
        return mChatFooterBinding != null && ((View) mChatFooterBinding.photoButton.getParent()).getVisibility() != View.VISIBLE;
    }

    public void setTargetJid(String targetJid) {
        this.targetJid = targetJid;
    }

    /**
     * Implements press-to-talk: press starts recording, sliding up past a threshold switches to
     * cancel mode, sliding back returns to send mode, and release either sends or discards.
     */
    public final class TalkTouchListener implements View.OnTouchListener {
        private final static int TOUCH_CANCEL = 0;
        private final static int TOUCH_SEND = 1;

        private float currentY;
        private float startY;
        private float deltaY;
        public boolean isCancelled;
        private int touchMode;
        /**
         * Computed once per listener from screen width, e.g. a 1080 px wide screen gives
         * (int)(1080 * 0.35) = 378 px of upward slide.
         */
        private int slideThreshold = (int) (UIHelper.getScreenWidth(App.getInstance()) * 0.35);

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            // A new PictureMessage with count 0 is created on every event, so the object stored as
            // pendingAudio on press and the one passed to sendAudio on release are different
            // instances.
            PictureMessage pendingMessage = new PictureMessage();
            pendingMessage.count = 0;
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Release acts only after a press has been seen and while isCancelled is
                    // false; isCancelled is public, reset on each press and not set elsewhere in
                    // this class.
                    if (isThrowTouchEvent && !isCancelled) {
                        // In cancel mode the loading indicator stops and the recording is
                        // discarded; in send mode the audio is sent and a toast follows when the
                        // free-message counter equals 1 for a non-VIP account.
                        if (touchMode == TOUCH_CANCEL) {
                            if (mInputStateController != null) {
                                mInputStateController.stopLoading();
                                ChatManager.getInstance().getVoiceRecorder().cancelRecording();
                            }
                        } else if (touchMode == TOUCH_SEND) {
                            if (mInputStateController != null) {
                                mInputStateController.sendAudio(pendingMessage);
                                int usedCount = AppPreferences.getInstance().getInt("free_message_use_count" + SessionManager.getInstance().getUserInfo().jid, 0);
                                if (usedCount == 1 && !SessionManager.getInstance().getAccountInfo().userAccount.isVip) {
                                    UIHelper.showToast(MessageChatUserFooter.this.getResources().getString(R.string.hf));
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // A press always resets the cancel flag and records both start and current Y,
                    // so each gesture measures its slide from its own origin.
                    isThrowTouchEvent = true;
                    if (isThrowTouchEvent) {
                        isCancelled = false;
                        currentY = event.getRawY();
                        startY = event.getRawY();
                        // Recording starts only with a controller present: mode begins as send,
                        // the record view and loading are shown, any playing voice is stopped, the
                        // recorder reports back to the controller and writes into the voice send
                        // directory.
                        if (mInputStateController != null) {
                            touchMode = TOUCH_SEND;
                            InputStateController controller = mInputStateController;
                            controller.showRecordView();
                            controller.showLoading();
                            controller.pendingAudio = pendingMessage;
                            ChatManager.getInstance().getVoicePlayer().stop();
                            String voicePath = ChatManager.getInstance().getMediaPathHelper().voiceSendDir;
                            VoiceRecorder recorder = ChatManager.getInstance().getVoiceRecorder();
                            recorder.recordListener = controller;
                            recorder.countdownListener = controller;
                            recorder.startRecording(voicePath);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isThrowTouchEvent) {
                        currentY = event.getRawY();
                        // Raw Y grows downward, so deltaY is positive when the finger moves up:
                        // startY 1500 and currentY 1100 give 400, which reaches a 378 px threshold
                        // and switches to cancel mode.
                        deltaY = startY - currentY;
                        // sliding up far enough switches to cancelling, sliding back resumes sending
                        if (deltaY >= slideThreshold) {
                            // Mode changes only on a transition, so waitCancel and showLoading
                            // fire once per crossing rather than on every MOVE event.
                            if (touchMode == TOUCH_SEND && mInputStateController != null) {
                                touchMode = TOUCH_CANCEL;
                                mInputStateController.waitCancel();
                            }
                        } else {
                            if (touchMode == TOUCH_CANCEL && mInputStateController != null) {
                                touchMode = TOUCH_SEND;
                                mInputStateController.showLoading();
                            }
                        }
                    }
                    break;
            }
            // Returning false leaves the event to the view's own handling; later MOVE and UP
            // events reach this listener only if that handling consumes the press.
            return false;
        }
    }

    private boolean checkCommonMessageCoinEnough() {
        return true;
    }


    /**
     * Counts how many video calls the balance covers with integer division, e.g. balance 250 and
     * price 100 give 2, while 50 gives 0 and opens the recharge dialog; a zero balance skips the
     * division entirely.
     */
    private void checkVideoCallCoinEnough() {
        AccountManager.getInstance();
        long balance = AccountManager.getGemsBalance();
        int remain;
        if (balance == 0L) {
            remain = 0;
        } else {
            remain = (int) (balance / unitPrice.videoChatPrice);
        }
        if (NewUserGuideHelper.shouldShowGuide()) {
            // While the new-user guide should show, one extra call is granted, so a zero balance
            // still proceeds to the video request.
            remain += 1;
        }
        if (remain > 0) {
            notifyVideoRequest();
        } else {
            showRechargeCoins();
        }
    }

    public void showRechargeCoins() {
        // The dialog is built lazily on first use and reused afterwards; both buttons dismiss it
        // and report the outcome, and only the recharge button opens the coin purchase screen.
        if (rechargeDialog == null) {
            RechargeDialogBinding rechargeBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.cj, null, false);
            rechargeBinding.rechargeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rechargeDialog.dismiss();
                    BuyCoinActivity.startWithFirstLogin(getContext(), false, "message_chat_user_footer");
                    EventTracker.reportVideoChatCoinsInsufficientPaid(targetJid, "message_chat_user_footer");
                }
            });
            rechargeBinding.cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rechargeDialog.dismiss();
                    EventTracker.reportVideoChatCoinsInsufficientClose(targetJid, "message_chat_user_footer");
                }
            });
            rechargeDialog = new android.support.v7.app.AlertDialog.Builder(getContext())
                    .setView(rechargeBinding.getRoot())
                    .create();
            // Touches outside do not close it, so the user must pick one of the two buttons and
            // one of the two close reports is always logged.
            rechargeDialog.setCanceledOnTouchOutside(false);
        }
        rechargeDialog.show();
        // Logged on every show, including repeat shows of the cached dialog.
        EventTracker.reportVideoChatCoinsInsufficientFooter(targetJid);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching from the window runs destroy, so listeners are removed without the host having
        // to call it.
        destroy();
    }

    /**
     * Does nothing before bindUserUi; afterwards it removes the hint view touch listener and the
     * text watcher, and calling it again is harmless.
     */
    public void destroy() {
        if (mChatFooterBinding != null) {
            mChatFooterBinding.hintView.setOnTouchListener(null);
            mChatFooterBinding.inputField.removeTextChangedListener(this);
        }
    }

}
