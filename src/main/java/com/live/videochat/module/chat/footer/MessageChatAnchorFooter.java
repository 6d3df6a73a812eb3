/*
 * A chat screen footer that inflates one of two input bars, chosen by calling bindAnchorUi or
 * bindOfficeUi before any other method, since mEditText and mSend are only set there. Clicks go
 * through onClick to private notify helpers that drive the ChatInputFragment via the
 * InputStateController from setInputStateController, and most button presses are also logged with
 * the target jid. Text edits swap the send button's background between an empty and a non-empty
 * look. In the anchor bar only, holding the hint view records a voice message; sliding the finger
 * up far enough arms a cancel. Listeners are removed again when the view leaves the window.
 */
package com.live.videochat.module.chat.footer;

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
import com.live.videochat.databinding.ChatAnchorFooterBinding;
import com.live.videochat.databinding.ChatOfficeFooterBinding;
import com.live.videochat.module.analytics.log.EventNames;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.analytics.log.PageNames;
import com.live.videochat.module.chat.content.input.ChatInputFragment;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.chat.session.voice.VoiceRecorder;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.utility.SwitchButton;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The view itself is the click listener, text watcher and switch callback, so one instance is
 * registered on every child that needs it.
 */
public class MessageChatAnchorFooter extends FrameLayout
        implements TextWatcher, View.OnClickListener, SwitchButton.CheckedChangeListener {

    /**
     * Both fields point into whichever binding was inflated last and are null until a bind method
     * runs.
     */
    private EditText mEditText;
    private ImageButton mSend;
    /**
     * When this is null, every notify helper and the voice gesture do nothing beyond their local
     * view changes.
     */
    private ChatInputFragment.InputStateController mInputStateController;
    private TalkTouchListener mTalkTouchListener;
    private ChatAnchorFooterBinding mChatFooterBinding;
    private ChatOfficeFooterBinding mChatOfficeBinding;
    /**
     * Sent with each tracked click; it stays null until setTargetJid is called.
     */
    private String targetJid;

    public MessageChatAnchorFooter(Context context) {
        super(context);
    }

    public MessageChatAnchorFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageChatAnchorFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInputStateController(
            ChatInputFragment.InputStateController inputStateController) {
        mInputStateController = inputStateController;
    }

    public TalkTouchListener getTalkTouchListener() {
        return mTalkTouchListener;
    }

    /**
     * Inflates with attachToRoot true, so the layout becomes a child of this FrameLayout. Here
     * mSend is the mic button, so onTextChanged restyles that button. The touch listener is kept
     * so getTalkTouchListener can return it; before this call that getter returns null.
     */
    public void bindAnchorUi() {
        mChatFooterBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dr, this, true);
        mSend = mChatFooterBinding.micButton;
        mEditText = mChatFooterBinding.inputField;
        mChatFooterBinding.micButton.setOnClickListener(this);
        mChatFooterBinding.moreButton.setOnClickListener(this);
        mChatFooterBinding.emojiButton.setOnClickListener(this);
        mChatFooterBinding.cameraButton.setOnClickListener(this);
        mChatFooterBinding.voiceButton.setOnClickListener(this);
        mChatFooterBinding.sendButton.setOnClickListener(this);
        mChatFooterBinding.inputField.addTextChangedListener(this);
        mChatFooterBinding.hintView.setOnTouchListener(mTalkTouchListener = new TalkTouchListener());
    }

    /**
     * Only the send and emoji buttons get click handling here. mChatFooterBinding stays null, so
     * isVisibleVoice returns false for this bar.
     */
    public void bindOfficeUi() {
        mChatOfficeBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.du, this, true);
        mSend = mChatOfficeBinding.sendButton;
        mEditText = mChatOfficeBinding.inputField;
        mChatOfficeBinding.sendButton.setOnClickListener(this);
        mChatOfficeBinding.emojiButton.setOnClickListener(this);
        mChatOfficeBinding.inputField.addTextChangedListener(this);
    }

    public View getFocusView() {
        return mEditText;
    }

    public void requestViewFocus() {
        mEditText.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall to default and are ignored. Each branch changes the UI or controller
        // first and logs afterwards.
        switch (v.getId()) {
            case R.id.ie:
                notifyChangeSticker();
                trackerButton(EventNames.clickStickerMessageButton);
                break;
            case R.id.nw:
                notifyTextMessage();
                trackerButton(EventNames.clickSendMessageButton);
                break;
            // The layout switches to voice mode before the controller is told, so the footer
            // already shows the hint view when panels are hidden.
            case R.id.ny:
                changeToVoiceMode();
                notifyChangeToVoice();
                trackerButton(EventNames.clickVoiceMessageButton);
                break;
            case R.id.nz:
                changeToInputMode();
                notifyChangeInput();
                break;
            case R.id.o0:
                notifyPictureMessage();
                trackerButton(EventNames.clickPictureMessageButton);
                break;
            case R.id.o1:
                notifyChangeGift();
                trackerButton(EventNames.clickGiftMessageButton);
                break;
            default:
                break;
        }
    }

    /**
     * A new map is built per call, so each logged event carries its own source and target values.
     */
    private void trackerButton(String name) {
        Map<String, String> extra = new HashMap<>();
        extra.put("source", PageNames.messageAnchorFooter);
        extra.put("target_jid", targetJid);
        EventTracker.logEvent(name, extra);
    }

    private void notifyChangeGift() {
        if (mInputStateController != null) {
            ChatInputFragment.InputStateController controller = mInputStateController;
            // With the panel already open, only the keyboard is hidden, and only in voice mode.
            // Otherwise the footer leaves voice layout if needed, the gift flag is set and the
            // panel opens.
            if (ChatInputFragment.isPanelShowing(controller.fragment)) {
                if (controller.isVoiceMode) {
                    controller.fragment.hideKeyboard();
                }
            } else {
                if (controller.fragment.binding.anchorFooter
                        .isVisibleVoice()) {
                    controller.fragment.binding.anchorFooter
                            .changeToInputMode();
                }
                ChatInputFragment.setGiftShowing(controller.fragment, true);
                ChatInputFragment.showPanel(controller.fragment);
            }
            // Runs in both branches; the gifts view is made visible only after this call.
            controller.hidePanels();
            controller.fragment.binding.giftsView.setVisibility(View.VISIBLE);
        }
    }

    private void notifyChangeToVoice() {
        if (mInputStateController != null) {
            ChatInputFragment.InputStateController controller = mInputStateController;
            // Nothing happens unless the panel is open; then panels are hidden and the panel
            // closed.
            if (ChatInputFragment.isPanelShowing(controller.fragment)) {
                controller.hidePanels();
                if (controller.isVoiceMode) {
                    controller.fragment.hideKeyboard();
                }
                ChatInputFragment.hidePanel(controller.fragment);
            }
        }
    }

    /**
     * Works on the anchor binding only. Hiding the camera button's parent is what makes
     * isVisibleVoice report true.
     */
    public void changeToVoiceMode() {
        ((View) mChatFooterBinding.micButton.getParent()).setVisibility(View.GONE);
        ((View) mChatFooterBinding.cameraButton.getParent()).setVisibility(View.GONE);
        mChatFooterBinding.inputField.setVisibility(View.GONE);
        mChatFooterBinding.hintView.setVisibility(View.VISIBLE);
        ((View) mChatFooterBinding.emojiButton.getParent()).setVisibility(View.VISIBLE);
    }

    private void notifyChangeInput() {
        if (mInputStateController != null) {
            mInputStateController.fragment.showKeyboard();
        }
    }

    private void notifyChangeSticker() {
        if (mInputStateController != null) {
            ChatInputFragment.InputStateController controller = mInputStateController;
            // Same flow as the gift case.
            if (ChatInputFragment.isPanelShowing(controller.fragment)) {
                if (controller.isVoiceMode) {
                    controller.fragment.hideKeyboard();
                }
            } else {
                if (controller.fragment.binding.anchorFooter
                        .isVisibleVoice()) {
                    controller.fragment.binding.anchorFooter
                            .changeToInputMode();
                }
                ChatInputFragment.showPanel(controller.fragment);
            }
            controller.hidePanels();
            controller.fragment.binding.emojisView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exact reverse of changeToVoiceMode; after it, isVisibleVoice returns false again.
     */
    public void changeToInputMode() {
        mChatFooterBinding.hintView.setVisibility(View.GONE);
        ((View) mChatFooterBinding.emojiButton.getParent()).setVisibility(View.GONE);
        ((View) mChatFooterBinding.micButton.getParent()).setVisibility(View.VISIBLE);
        ((View) mChatFooterBinding.cameraButton.getParent()).setVisibility(View.VISIBLE);
        mChatFooterBinding.inputField.setVisibility(View.VISIBLE);
    }

    private void notifyPictureMessage() {
        if (mInputStateController != null) {
            ChatInputFragment.onPicMessageChoose(mInputStateController.fragment);
        }
    }

    private void notifyTextMessage() {
        // Whitespace-only input such as "  " trims to empty, so nothing is sent and the field
        // keeps its text. Otherwise the untrimmed text is sent.
        String content = mEditText.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        if (mInputStateController != null) {
            // Content was captured above, so clearing first is harmless; the clear also fires
            // onTextChanged, which resets the button background. The field is cleared only when a
            // controller exists.
            resetEditText();
            mInputStateController.fragment.sendText(content);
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
        // Uses the same trim test as notifyTextMessage, so the button looks active exactly when a
        // send would go through; e.g. " a" counts as non-empty.
        String content = s.toString();
        if (TextUtils.isEmpty(content.trim())) {
            mSend.setBackgroundResource(R.drawable.bs);
        } else {
            mSend.setBackgroundResource(R.drawable.bt);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Stores the switch state in app preferences under a fixed key.
        AppPreferences.getInstance().putBoolean2("is_open_translate", isChecked);
    }

    public boolean isVisibleVoice() {
        // False when the anchor bar was never bound; true when the camera container is GONE or
        // INVISIBLE.
        return mChatFooterBinding != null && ((View) mChatFooterBinding.cameraButton.getParent()).getVisibility() != VISIBLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching cleans up automatically. destroy checks each binding for null, so it works
        // whichever bar was bound, or neither.
        destroy();
    }

    public void destroy() {
        if (mChatFooterBinding != null) {
            mChatFooterBinding.hintView.setOnTouchListener(null);
            mChatFooterBinding.inputField.removeTextChangedListener(this);
        }
        if (mChatOfficeBinding != null) {
            mChatOfficeBinding.inputField.removeTextChangedListener(this);
        }
    }

    /**
     * Tracks one press-and-hold on the hint view. gestureState decides on release whether the
     * recording is sent or dropped.
     */
    public final class TalkTouchListener implements View.OnTouchListener {
        /**
         * Reset to false on each press; if it is true at release, release is ignored.
         */
        public boolean cancelled;
        private float currentY;
        private float startY;
        private float deltaY;
        // 1 while recording normally, 0 once slid far enough up to cancel
        private int gestureState;
        /**
         * 35% of the screen width, computed once per listener; e.g. a 1080 px wide screen gives
         * 378 px.
         */
        private int slideThreshold =
                (int) (UIHelper.getScreenWidth(App.getInstance()) * 0.35);

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Any playing voice message is stopped before recording starts. The controller is
                // set as both record and countdown listener before startRecording, so it receives
                // every callback.
                case MotionEvent.ACTION_DOWN:
                    cancelled = false;
                    currentY = event.getRawY();
                    startY = event.getRawY();
                    if (mInputStateController != null) {
                        gestureState = 1;
                        ChatInputFragment.InputStateController controller = mInputStateController;
                        controller.fragment.binding.linearLayout3.setVisibility(View.VISIBLE);
                        controller.fragment.binding.linearLayout2.setVisibility(View.GONE);
                        controller.showVoicePanel();
                        ChatManager.getInstance().getVoicePlayer().stop();
                        String voicePath = ChatManager.getInstance().getMediaPathHelper().voiceSendDir;
                        VoiceRecorder recorder = ChatManager.getInstance().getVoiceRecorder();
                        recorder.recordListener = controller;
                        recorder.countdownListener = controller;
                        recorder.startRecording(voicePath);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (cancelled) {
                        break;
                    }
                    // gestureState is only reset on a press that has a controller, so without one
                    // it keeps its value from the last gesture.
                    if (gestureState == 0) {
                        if (mInputStateController != null) {
                            mInputStateController.resetViews();
                            ChatManager.getInstance().getVoiceRecorder().cancelRecording();
                        }
                        break;
                    }
                    // Still in the normal state at release, so the controller sends what was
                    // recorded.
                    if (gestureState == 1) {
                        if (mInputStateController != null) {
                            mInputStateController.sendPendingMessage();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentY = event.getRawY();
                    // Positive when the finger moved up. E.g. a start of 1500 and a current of
                    // 1100 give 400, which is at least 378, so the cancel state is entered.
                    deltaY = startY - currentY;
                    if (deltaY >= slideThreshold) {
                        // The state checks make the view updates run once per transition, not on
                        // every move event. Sliding back below the threshold restores state 1 and
                        // shows the voice panel again.
                        if (gestureState == 1
                                && mInputStateController != null) {
                            gestureState = 0;
                            ChatInputFragment.InputStateController controller = mInputStateController;
                            controller.fragment.binding.imageView1
                                    .setImageResource(R.drawable.lu);
                            controller.fragment.binding.textView2
                                    .setText(controller.fragment.getContext().getString(R.string.cx));
                            controller.frameAnimation.stop();
                        }
                    } else {
                        if (gestureState == 0
                                && mInputStateController != null) {
                            gestureState = 1;
                            mInputStateController.showVoicePanel();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returns false, so the touch is not reported as consumed.
            return false;
        }
    }

    /**
     * Should be set before clicks are tracked; otherwise events carry a null target.
     */
    public void setTargetJid(String targetJid) {
        this.targetJid = targetJid;
    }
}
