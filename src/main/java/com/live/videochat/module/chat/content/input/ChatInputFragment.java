/*
 * Runs the chat screen's input area. It tracks the soft keyboard height and opens a bottom space
 * for the keyboard or the sticker and gift panels. It sends and resends messages of several kinds,
 * handles picked picture and video results, and shows voice recording feedback. onShown and
 * onShownWithKeyboard call bindUi, which creates the InputStateController and wires it to the
 * recycler view and the footer. Keyboard changes then arrive in onKeyboardHeightChanged, which
 * opens the space through expandInputPanel or closes it through scheduleDelayedReset. The shared
 * state is panelShown and the inherited topPadding, which holds the keyboard height and is
 * persisted in preferences. isBackAllowed and the static helpers dereference inputController, so
 * they rely on bindUi having run first.
 */
package com.live.videochat.module.chat.content.input;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.live.videochat.databinding.FragmentMessageAnchorBinding;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.content.ChatAnimationFrames;
import com.live.videochat.module.chat.content.ChatContentFragment;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.adapter.model.MessageType;
import com.live.videochat.module.chat.content.adapter.model.message.ContactMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.chat.content.adapter.model.message.VideoMessage;
import com.live.videochat.module.chat.content.adapter.model.message.VoiceMessage;
import com.live.videochat.module.chat.content.listener.LoadMoreScrollListener;
import com.live.videochat.module.chat.content.listener.TouchEventListener;
import com.live.videochat.module.chat.footer.sticker.EmojisView;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.chat.session.voice.CountdownListener;
import com.live.videochat.module.chat.session.voice.TalkListener;
import com.live.videochat.module.chat.session.voice.VoiceRecorder;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.utility.CollectionUtils;
import com.live.videochat.utility.KeyboardHelper;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ChatInputFragment extends ChatContentFragment<FragmentMessageAnchorBinding>
        implements LoadMoreScrollListener.LoadMoreListener, EmojisView.CoinsEnoughListener,
        KeyboardHelper.KeyboardListener {
    /**
     * Replaced on each bindUi and null before the first one, which is why onKeyboardHeightChanged
     * and onDestroy check it.
     */
    private InputStateController inputController;
    private KeyboardHelper keyboardHelper;
    /**
     * True while the bottom space is open. expandInputPanel and setGiftShowing set it, and the
     * callback from scheduleDelayedReset clears it 200 ms later. isBackAllowed and onTouchEvent
     * read it.
     */
    private boolean panelShown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.db;
    }

    @Override
    public void fixStatusBar() {
        UIHelper.fixStatusBar(binding.chatHeader);
    }

    @Override
    public ImageView getBackgroundImage() {
        return binding.imageView2;
    }

    @Override
    public void showContent() {
        loadThread();
    }

    @Override
    public void onItemAction(BaseMessage msg) {
    }

    @Override
    public void onShown() {
        // Only wires the views. Unlike onShownWithKeyboard, it neither sizes the input frame nor
        // loads messages.
        bindUi();
    }

    @Override
    public void onShownWithKeyboard() {
        bindUi();

        // Reads the keyboard height saved in an earlier session. A value of 0 means no height is
        // stored yet, so the keyboard is opened after 200 ms and onKeyboardHeightChanged measures
        // and saves it. Otherwise the frame is sized at once.
        topPadding = AppPreferences.getInstance().getIntDefault("message_soft_input_height");
        if (topPadding == 0) {
            mainHandler.postDelayed(this::showKeyboard, 200);
        } else {
            applyInputHeight();
        }

        loadMessages();
    }

    private void bindUi() {
        // When the target is the current user, the footer gets the office UI and the header shows
        // a fixed string instead of a profile name.
        if (TextUtils.equals(targetJid, currentUserId)) {
            binding.anchorFooter.bindOfficeUi();
        } else {
            binding.anchorFooter.bindAnchorUi();
        }

        // The recycler view is set up before the new controller is attached to it as its touch
        // listener.
        setupRecyclerView(binding.chatRecyclerView);
        inputController = new InputStateController();
        binding.chatRecyclerView.setTouchEventListener(inputController);

        loadMoreListener = new LoadMoreScrollListener();
        binding.linearLayout1.setPadding(0, statusBarHeight, 0, 0);
        keyboardHelper = new KeyboardHelper(binding.getRoot());

        loadMoreListener.listener = this;
        keyboardHelper.listener = this;

        binding.anchorFooter.setInputStateController(inputController);
        binding.emojisView.setiCoinsEnoughSendEmojiListener(this);
        binding.giftsView.setFragmentManager(getChildFragmentManager());

        // bindUi runs on every show, so the earlier registration is removed before this fragment
        // is added again.
        ChatManager.getInstance().getEventHub().removeListener(this);
        ChatManager.getInstance().getEventHub().addListener(this);

        // Picks the title in this order: the string resource for the current user, then the
        // profile name, then an empty name when no profile is loaded.
        binding.chatHeader.setTargetName(TextUtils.equals(targetJid, currentUserId) ?
                getString(R.string.j3) : messageQuery.userProfile != null ?
                messageQuery.userProfile.getName() : "");
        binding.anchorFooter.setTargetJid(targetJid);
    }

    private void applyInputHeight() {
        // Sizes frameLayout1 to the keyboard height. For example, an 800 px keyboard gives an 800
        // px tall frame with 800 px of top padding.
        ViewGroup.LayoutParams paramz = binding.frameLayout1.getLayoutParams();
        paramz.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        paramz.height = topPadding;
        binding.frameLayout1.setPadding(0, topPadding, 0, 0);
    }

    // Restores the collapsed input layout after a short delay.
    private void scheduleDelayedReset() {
        // Each step undoes one step of expandInputPanel. Nothing cancels this callback, so it runs
        // even if the panel is expanded again within the 200 ms, and its reset then applies.
        mainHandler.postDelayed(() -> {
            panelShown = false;
            binding.chatRecyclerView.setAllowDispatcher(true);
            binding.linearLayout1.setPadding(0, statusBarHeight, 0, 0);
            binding.frameLayout1.setPadding(0, topPadding, 0, 0);
        }, 200L);
    }

    public void showKeyboard() {
        // Focus is requested first so the keyboard opens for the footer's focus view.
        binding.anchorFooter.requestViewFocus();
        UIHelper.showSystemKeyBoard(getContext(), binding.anchorFooter.getFocusView());
    }

    @Override
    public void hideKeyboard() {
        UIHelper.hideSystemKeyBoard(getContext(), binding.anchorFooter.getFocusView());
    }

    @Override
    public void onKeyboardHeightChanged(boolean isOpen, int keyboardHeight) {
        // this part is executed only for the first time.
        if (topPadding == 0 && topPadding != keyboardHeight) {
            topPadding = keyboardHeight;
            applyInputHeight();
            AppPreferences.getInstance().putInt("message_soft_input_height",
                    topPadding);
        }

        if (inputController != null) {
            InputStateController listener = inputController;
            // While the keyboard is open, the space is expanded unless a panel already holds it,
            // and the sticker panel is hidden because the keyboard takes its place.
            if (isOpen) {
                if (!panelShown) {
                    inputController.expandInputPanel();
                }
                listener.hideEmojis();
            } else {
                // When the keyboard closes while stickers or the voice UI are visible, the space
                // stays open for them. Otherwise it collapses after the delay.
                boolean emojisShown = binding.emojisView.getVisibility() == View.VISIBLE
                        || binding.anchorFooter.isVisibleVoice();
                if (!emojisShown) {
                    scheduleDelayedReset();
                }
            }
            // This flag follows the keyboard state. onTouchEvent uses it to decide whether the
            // keyboard needs hiding.
            listener.isVoiceMode = isOpen;
        }
    }

    @Override
    public void onEmojiSelected(final VCProto.Material material) {
        // A sticker is sent with the material's name, id and thumbnail URL. The result goes to a
        // MessageSendObserver, as with every send here.
        ChatManager.getInstance().getMessageSender()
                .sendStickerMessage(messageQuery, material.name, material.id, material.thumbUrl)
                .subscribe(new MessageSendObserver());
    }

    public void sendText(String text) {
        // Plain text needs only the thread, while the other senders take the whole messageQuery.
        ChatManager.getInstance().getMessageSender().sendText(messageQuery.thread, text)
                .subscribe(new MessageSendObserver());
    }

    @Override
    public void onItemClick(BaseMessage msg) {
        // Resends a tapped message according to its type. Each cast relies on that type always
        // being carried by the matching class, and any other type is ignored.
        switch (msg.type.index) {
            case MessageType.SEND_TEXT:
                ChatManager.getInstance().getMessageSender()
                        .sendTextMessage(messageQuery.thread, (TranslatedMessage) msg)
                        .subscribe(new MessageSendObserver());
                break;

            case MessageType.SEND_VOICE:
                ChatManager.getInstance().getMessageSender()
                        .resendAudioItem(messageQuery, (VoiceMessage) msg)
                        .subscribe(new MessageSendObserver());
                break;

            case MessageType.SEND_PICTURE:
                ChatManager.getInstance().getMessageSender()
                        .sendImageMessage(messageQuery, (VideoMessage) msg)
                        .subscribe(new MessageSendObserver());
                break;

            case MessageType.SEND_STICKER:
                ChatManager.getInstance().getMessageSender()
                        .resendStickerItem(messageQuery, (ContactMessage) msg)
                        .subscribe(new MessageSendObserver());
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 16 is the picture pick. The path must be non-empty and pass isValidPath or a
        // toast is shown. The send runs on the io scheduler and is observed on the main thread.
        if (requestCode == 16) {
            if (resultCode == getActivity().RESULT_OK) {
                // 处理返回的data,获取选择的图片的路径,并发送
                Uri uri = data.getData();
                String picPath = getImagePath(uri);
                if (!TextUtils.isEmpty(picPath) && CollectionUtils.isValidPath(picPath)) {
                    ChatManager.getInstance().getMessageSender().sendImageFromPath(messageQuery, picPath)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MessageSendObserver());
                } else {
                    UIHelper.showToast(getString(R.string.hi));
                }
            }
        } else if (requestCode == 18) {
            // Request 18 is the video pick. An invalid path is dropped without a toast, unlike the
            // picture case.
            if (resultCode == getActivity().RESULT_OK) {
                Uri uri = data.getData();
                String videoPath = getImagePath(uri);
                if (!TextUtils.isEmpty(videoPath) && CollectionUtils.isValidPath(videoPath)) {
                    ChatManager.getInstance().getMessageSender().sendVideoMessage(messageQuery, videoPath)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MessageSendObserver());
                }
            }
        }
    }

    /**
     * Whether the bottom space is open for the keyboard or a panel.
     */
    public static boolean isPanelShowing(ChatInputFragment fragment) {
        return fragment.panelShown;
    }

    /**
     * The gift panel holds the bottom space as the keyboard does.
     */
    public static void setGiftShowing(ChatInputFragment fragment, boolean showing) {
        fragment.panelShown = showing;
    }

    /**
     * Opens the bottom space for a panel.
     */
    public static void showPanel(ChatInputFragment fragment) {
        // Dereferences inputController, so bindUi must have run.
        fragment.inputController.expandInputPanel();
    }

    /**
     * Closes the bottom space after a short delay.
     */
    public static void hidePanel(ChatInputFragment fragment) {
        fragment.scheduleDelayedReset();
    }

    /**
     * Lets the user pick a picture to send; it comes back to onActivityResult with request 16.
     */
    public static void onPicMessageChoose(ChatInputFragment fragment) {
        fragment.pickImage();
    }

    @Override
    public boolean isBackAllowed() {
        // While the space is open, Back collapses it and is consumed. onTouchEvent ignores its
        // argument, so passing null is allowed.
        if (panelShown) {
            inputController.onTouchEvent(null);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inputController != null) {
            InputStateController listener = inputController;
            // The animation is stopped so it does not keep running after the fragment is gone.
            if (listener.frameAnimation != null && listener.frameAnimation.isRunning()) {
                listener.frameAnimation.stop();
            }
        }
        if (binding != null) {
            binding.chatRecyclerView.setTouchEventListener(null);
        }
        // The voice player and recorder are shared ChatManager objects, so the recorder's
        // listeners are cleared here to stop callbacks reaching this destroyed fragment.
        ChatManager.getInstance().getVoicePlayer().stop();
        ChatManager.getInstance().getVoiceRecorder().recordListener = null;
        ChatManager.getInstance().getVoiceRecorder().countdownListener = null;
        ChatManager.getInstance().getEventHub().removeListener(this);
    }

    //region input state management & voice events
    public final class InputStateController
            implements TalkListener, CountdownListener, TouchEventListener {
        public final ChatInputFragment fragment = ChatInputFragment.this;
        /**
         * Mirrors whether the keyboard is open. onKeyboardHeightChanged assigns it.
         */
        public boolean isVoiceMode = false;

        /**
         * Built at construction with the current context. A null context yields an animation with
         * no frames.
         */
        public AnimationDrawable frameAnimation = ChatAnimationFrames.createFrameAnimation(getContext());

        @Override
        public void onTouchEvent(MotionEvent event) {
            // 还原输入栏的状态
            if (panelShown) {
                hidePanels();
                if (isVoiceMode) {
                    hideKeyboard();
                }
                scheduleDelayedReset();
            }
        }

        public void hideEmojis() {
            if (binding.emojisView.getVisibility() == View.VISIBLE) {
                // INVISIBLE rather than GONE keeps the view's layout size.
                binding.emojisView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Hides the sticker and the gift panel.
         */
        public void hidePanels() {
            hideEmojis();
            if (binding.giftsView.getVisibility() == View.VISIBLE) {
                binding.giftsView.setVisibility(View.INVISIBLE);
            }
        }

        void expandInputPanel() {
            // Blocks recycler dispatching and moves the keyboard-height padding to the bottom of
            // linearLayout1. It clears the frame's padding and scrolls to index getMessageCount().
            panelShown = true;
            binding.chatRecyclerView.setAllowDispatcher(false);
            binding.linearLayout1.setPadding(0, 0, 0, topPadding);
            binding.frameLayout1.setPadding(0, 0, 0, 0);
            binding.chatRecyclerView.scrollToPosition(chatAdapter.getMessageCount());
        }

        @Override
        public void onTalkStart() {
            // The footer's talk touch listener is marked cancelled before the recording is
            // finished and sent.
            binding.anchorFooter.getTalkTouchListener().cancelled = true;
            sendPendingMessage();
        }

        @Override
        public void showCountdown(long timeRemaining) {
            // Swaps linearLayout3 for linearLayout2 and shows the remaining count as plain text.
            binding.linearLayout3.setVisibility(View.GONE);
            binding.linearLayout2.setVisibility(View.VISIBLE);
            binding.textView1.setText(String.valueOf(timeRemaining));
        }

        @Override
        public void onCancel() {
            resetViews();
        }

        public void sendPendingMessage() {
            // Views are reset before the recorder stops. A successful result is sent with its file
            // path and duration. Error code -1 shows a toast, and any other failure is silent.
            resetViews();

            VoiceRecorder.RecordResult result = ChatManager.getInstance().getVoiceRecorder()
                    .stopRecording();
            if (result.success) {
                ChatManager.getInstance().getMessageSender()
                        .sendAudioMessage(messageQuery, result.filePath, result.duration)
                        .subscribe(new MessageSendObserver());
            } else {
                if (result.errorCode == -1) {
                    Toast.makeText(getContext(), getContext().getString(R.string.pv),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        public void resetViews() {
            // Reverses showVoicePanel by stopping the animation and hiding the three feedback
            // views.
            frameAnimation.stop();
            binding.linearLayout3.setVisibility(View.GONE);
            binding.linearLayout2.setVisibility(View.GONE);
            binding.frameLayout2.setVisibility(View.GONE);
        }

        public void showVoicePanel() {
            binding.frameLayout2.setVisibility(View.VISIBLE);
            // The drawable is attached before it starts, and start is skipped while it is already
            // running, so repeated calls do not restart it.
            binding.imageView1.setImageDrawable(frameAnimation);
            binding.textView2.setText(getContext().getString(R.string.cw));
            if (!frameAnimation.isRunning()) {
                frameAnimation.start();
            }
        }
    }

    //endregion
}
