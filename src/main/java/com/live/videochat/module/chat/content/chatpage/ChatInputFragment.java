/*
 * Runs the chat page's input area. It binds the list, footer, sticker and gift views, learns the
 * keyboard height, and sends new or resent messages, then charges free-message credit or balance
 * for them. New entries from the footer go through onItemClick2, and items tapped in the list go
 * through onItemClick. Each subscribes a MessageSendObserver to the sender's result. The inner
 * InputStateController holds the panel flags shared by keyboard callbacks, list touches and back
 * presses. RestorePaddingTask and ShowKeyboardTask run on mainHandler after 200 ms to undo or
 * start layout changes. showContent must come before bindUi, which builds the controller and
 * KeyboardHelper before any panel or keyboard callback can arrive.
 */
package com.live.videochat.module.chat.content.chatpage;

import static com.live.videochat.module.chat.content.adapter.model.MessageType.SEND_GIFT;
import static com.live.videochat.module.chat.content.adapter.model.MessageType.SEND_PICTURE;
import static com.live.videochat.module.chat.content.adapter.model.MessageType.SEND_STICKER;
import static com.live.videochat.module.chat.content.adapter.model.MessageType.SEND_TEXT;
import static com.live.videochat.module.chat.content.adapter.model.MessageType.SEND_VIDEO;
import static com.live.videochat.module.chat.content.adapter.model.MessageType.SEND_VOICE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import co.weldania.core.ChatCore;

import com.live.videochat.databinding.FragmentMessageContentBinding;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.account.UnitPriceManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.ChatMessageChecker;
import com.live.videochat.module.chat.session.voice.CountdownListener;
import com.live.videochat.module.chat.session.voice.TalkListener;
import com.live.videochat.module.chat.session.voice.VoiceRecorder;
import com.live.videochat.module.chat.content.ChatAnimationFrames;
import com.live.videochat.module.chat.content.ChatContentFragment;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.adapter.model.SendStatus;
import com.live.videochat.module.chat.content.adapter.model.message.ContactMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.chat.content.adapter.model.message.VideoMessage;
import com.live.videochat.module.chat.content.adapter.model.message.VoiceMessage;
import com.live.videochat.module.chat.content.listener.TouchEventListener;
import com.live.videochat.module.chat.message.DefaultMessage;
import com.live.videochat.module.chat.message.MaterialMessage;
import com.live.videochat.module.chat.message.MessageType;
import com.live.videochat.module.chat.message.MessageTypeCallback;
import com.live.videochat.module.chat.message.PictureMessage;
import com.live.videochat.module.chat.message.PropMessage;
import com.live.videochat.module.chat.message.SystemMessage;
import com.live.videochat.module.chat.message.TextMessage;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.chat.session.ChatMessageSender;
import com.live.videochat.module.chat.session.SendResultItemMapper;
import com.live.videochat.module.dialog.MessageCoinsInsufficientDialog;
import com.live.videochat.module.dialog.VideoGuideDialog;
import com.live.videochat.module.dialog.VipGiftDialog;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.utility.CollectionUtils;
import com.live.videochat.utility.KeyboardHelper;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * bindUi registers this object with KeyboardHelper, the sticker view, the gift view and the chat
 * event hub.
 */
public final class ChatInputFragment extends ChatContentFragment<FragmentMessageContentBinding>
        implements KeyboardHelper.KeyboardListener,
        MessageTypeCallback {

    private KeyboardHelper keyboardHelper;
    /**
     * Read in showContent. bindUi and every send path dereference it for msgChatPrice or
     * videoChatPrice, so showContent has to run first.
     */
    private VCProto.UnitPrice unitPrice;
    /**
     * Null until bindUi, and replaced by a new instance on each bindUi; isBackAllowed,
     * onKeyboardHeightChanged and onDestroy check for null.
     */
    private InputStateController inputController;
    /**
     * Image entry waiting for the picker result (request 16), set by sendPictureMessage. It is not
     * cleared after the send.
     */
    private TextMessage pendingChatEntry;

    @Override protected final int getLayoutId() {
        return R.layout.dc;
    }

    @Override public final void showContent() {
        unitPrice = UnitPriceManager.getInstance().getUnitPrice(targetJid);
        loadThread();
    }

    @Override public final ImageView getBackgroundImage() {
        return binding.imageView2;
    }

    @Override public final void fixStatusBar() {
        UIHelper.fixStatusBar(binding.chatHeader);
    }

    @Override public final boolean isBackAllowed() {
        // An open input panel is closed first instead of leaving the page.
        if (inputController != null && inputController.voicePanelVisible) {
            // The controller never reads the event, so null simply runs its closing path.
            inputController.onTouchEvent(null);
            return false;
        }
        return true;
    }

    @Override public final void onItemAction(BaseMessage message) {
        if (message.sendStatus == SendStatus.SendFailed) {
            // A failed send adds gems back. A TranslatableMessage returns its duration; for
            // example, a failed gift with duration 50 returns 50. Any other message returns 1.
            long duration = (message instanceof TranslatableMessage) ? ((TranslatableMessage) message).duration : 1;
            AccountManager.getInstance().addGems(duration);
        }
    }

    @Override public final void onShown() {
        bindUi();
    }

    @Override public final void onShownWithKeyboard() {
        bindUi();

        // A stored height of 0 or less means none is known yet. The keyboard is then opened after
        // 200 ms so onKeyboardHeightChanged can measure it.
        topPadding = AppPreferences.getInstance().getIntDefault("message_soft_input_height");
        if (topPadding <= 0) {
            mainHandler.postDelayed(new ShowKeyboardTask(this), 200);
        } else {
            // A stored height is applied at once, and the keyboard is not opened.
            applyLayoutPadding(binding.frameLayout1);
        }
        loadMessages();
    }

    private void bindUi() {
        setupRecyclerView(binding.chatRecyclerView);
        // Each bind installs a new controller as the list's touch listener, so old panel flags are
        // dropped.
        binding.chatRecyclerView.setTouchEventListener(inputController = new InputStateController());
        this.statusBarHeight = UIHelper.getStatusBarHeight(getContext());
        // statusBarHeight is kept because RestorePaddingTask uses it again to restore this top
        // padding.
        binding.linearLayout1.setPadding(0, statusBarHeight, 0, 0);

        keyboardHelper = new KeyboardHelper(binding.getRoot());
        keyboardHelper.listener = this;

        binding.userFooter.bindUserUi();
        binding.userFooter.setAnchorInfo(unitPrice);
        binding.userFooter.setInputStateController(inputController);
        binding.emojisView.setOnStickerClickListener(this);
        // Uses unitPrice, which showContent must already have loaded.
        binding.emojisView.setEmojisPrice(unitPrice.msgChatPrice);
        binding.giftsView.setFragmentManager(getChildFragmentManager());
        binding.giftsView.setICoinEnoughSendGiftListener(this);
        // Matched by removeListener in onDestroy.
        ChatManager.getInstance().getEventHub().addListener(this);
        // A chat whose target is the current user gets a fixed title. Otherwise the loaded profile
        // name is used, and with no profile the header keeps its current name.
        if (TextUtils.equals(targetJid, currentUserId)) {
            binding.chatHeader.setTargetName(getString(R.string.j3));
        } else if (messageQuery.userProfile != null) {
            binding.chatHeader.setTargetName(messageQuery.userProfile.getName());
        }
        binding.userFooter.setTargetJid(targetJid);
        // The guide shows on every bind while this flag is false; this code only reads the flag.
        if (!AppPreferences.getInstance().getBoolean("is_show_video_guide_from_messagechatactivity", false)) {
            VideoGuideDialog.showVideoGuide(getContext(), VideoGuideDialog.messageChatSource);
        }
    }

    public final void showKeyboard() {
        binding.userFooter.requestViewFocus();
        UIHelper.showSystemKeyBoard(getContext(), binding.userFooter.getFocusView());
    }

    @Override public final void hideKeyboard() {
        UIHelper.hideSystemKeyBoard(getContext(), binding.userFooter.getFocusView());
        binding.userFooter.getFocusView().clearFocus();
    }


    @Override
    public final void onKeyboardHeightChanged(boolean visible, int offset) {
        // The keyboard height is measured once and remembered for later pages.
        if (this.topPadding <= 0) {
            // Only the first report after an unknown height is stored. For example, topPadding 0
            // and offset 780 give topPadding 780, which is applied and saved; later calls skip
            // this block because topPadding is above 0.
            if (this.topPadding != offset) {
                this.topPadding = offset;
                applyLayoutPadding(binding.frameLayout1);
                AppPreferences.getInstance().putInt("message_soft_input_height", topPadding);
            }
        }
        // Visibility is forwarded on every call, whether or not the height changed.
        if (this.inputController != null) {
            inputController.onKeyboardVisibilityChanged(visible);
        }
    }

    /**
     * With selected true, a free message was used: freeMsgsBalance on the cached account drops by
     * one and is saved, and the per-user use counter rises by one. Otherwise count is charged
     * through addBalance; for example, selected false and count 20 gives addBalance(20).
     */
    private static void consumeMessageCredit(int count, boolean selected) {
        if (selected) {
            VCProto.AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
            if (accountInfo != null) {
                VCProto.UserAccount userAccount = accountInfo.userAccount;
                if (userAccount != null) {
                    userAccount.freeMsgsBalance--;
                    SessionManager.getInstance().updateAccountInfo(accountInfo);
                }
            }
            // The key carries the user's jid so each account keeps its own count. The counter
            // rises even when no account info is cached, and onActivityResult reads it right after
            // a picture send.
            AppPreferences.getInstance()
                    .putInt("free_message_use_count" + SessionManager.getInstance().getUserInfo().jid,
                            AppPreferences.getInstance().getInt("free_message_use_count" + SessionManager.getInstance().getUserInfo().jid, 0) + 1);
            return;
        }
        ChatMessageChecker.addBalance(count);
    }

    @Override
    public final void onItemClick2(MessageType messageType) {
        // getType() picks the concrete class each branch casts to, so a mismatched pair throws
        // ClassCastException. Codes other than 0 to 4 do nothing.
        switch (messageType.getType()) {
            case 0: { // text
                DefaultMessage chatEntry = (DefaultMessage) messageType;
                ChatMessageSender sender = ChatManager.getInstance().getMessageSender();
                sender.sendText(messageQuery.thread, chatEntry.text).subscribe(new MessageSendObserver());
                // Credit is charged as soon as the send is subscribed, not when it completes.
                consumeMessageCredit(chatEntry.count, chatEntry.selected);
                break;
            }
            case 1: { // voice
                PictureMessage chatEntry = (PictureMessage) messageType;
                ChatMessageSender sender = ChatManager.getInstance().getMessageSender();
                sender.sendAudioMessage(messageQuery, chatEntry.text, chatEntry.timestamp).subscribe(new MessageSendObserver());
                consumeMessageCredit(chatEntry.count, chatEntry.selected);
                break;
            }
            case 2: { // sticker
                MaterialMessage chatEntry = (MaterialMessage) messageType;
                ChatMessageSender sender = ChatManager.getInstance().getMessageSender();
                sender.sendStickerMessage(messageQuery, chatEntry.material.name, chatEntry.material.id, chatEntry.material.thumbUrl)
                        .subscribe(new MessageSendObserver());
                // For stickers, unread stands in for selected as the free-message flag.
                consumeMessageCredit(chatEntry.count, chatEntry.unread);
                break;
            }
            case 3: { // gift
                PropMessage chatEntry = (PropMessage) messageType;
                ChatMessageSender sender = ChatManager.getInstance().getMessageSender();
                sender.sendGiftMessage(messageQuery, chatEntry.prop).subscribe(new MessageSendObserver());
                // Gifts never use free credit: the prop's gemsPrice is charged and its animation
                // is shown.
                ChatMessageChecker.addBalance(chatEntry.prop.gemsPrice);
                showCachedImage(chatEntry.prop.animateUrl);
                break;
            }
            case 4: { // image
                TextMessage chatEntry = (TextMessage) messageType;
                ChatMessageSender sender = ChatManager.getInstance().getMessageSender();
                // Reading the file runs on the io scheduler and the result arrives on the main
                // thread. The other branches set no scheduler here.
                sender.sendImageFromPath(messageQuery, chatEntry.text)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MessageSendObserver());
                consumeMessageCredit(chatEntry.count, chatEntry.selected);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onItemClick(BaseMessage item) {
        // Resends a list item according to its type. Each branch except gift builds a throwaway
        // message holding only the price for the checker. The selected or unread flag the checker
        // leaves on it then decides between free credit and balance.
        switch (item.type.index) {
            case SEND_TEXT: { // text
                DefaultMessage message = new DefaultMessage();
                message.count = unitPrice.msgChatPrice;
                if (ChatMessageChecker.checkSendGroup(message, getContext())) {
                    ChatMessageSender sender = ChatManager.getInstance().getMessageSender();
                    // The item is cast to the model class that matches its type index.
                    sender.sendTextMessage(messageQuery.thread, (TranslatedMessage) item).subscribe(new MessageSendObserver());
                    consumeMessageCredit(unitPrice.msgChatPrice, message.selected);
                }
                break;
            }
            case SEND_VOICE: { // voice
                PictureMessage message = new PictureMessage();
                message.count = unitPrice.msgChatPrice;
                if (ChatMessageChecker.checkSendVoice(message, getContext())) {
                    ChatMessageSender sender = ChatManager.getInstance().getMessageSender();
                    sender.resendAudioItem(messageQuery, (VoiceMessage) item).subscribe(new MessageSendObserver());
                    consumeMessageCredit(unitPrice.msgChatPrice, message.selected);
                }
                break;
            }
            case SEND_PICTURE: { // image
                TextMessage message = new TextMessage();
                message.count = unitPrice.msgChatPrice;
                if (ChatMessageChecker.checkSendImage(message, getContext())) {
                    ChatMessageSender sender = ChatManager.getInstance().getMessageSender();
                    sender.sendImageMessage(messageQuery, (VideoMessage) item).subscribe(new MessageSendObserver());
                    consumeMessageCredit(unitPrice.msgChatPrice, message.selected);
                }
                break;
            }
            case SEND_STICKER: { // sticker
                MaterialMessage message = new MaterialMessage();
                message.count = unitPrice.msgChatPrice;
                if (ChatMessageChecker.checkSend(message, getContext())) {
                    ChatMessageSender sender = ChatManager.getInstance().getMessageSender();
                    sender.resendStickerItem(messageQuery, (ContactMessage) item).subscribe(new MessageSendObserver());
                    consumeMessageCredit(unitPrice.msgChatPrice, message.unread);
                }
                break;
            }
            case SEND_VIDEO: { // video
                SystemMessage message = new SystemMessage();
                // Video is priced with videoChatPrice, not msgChatPrice.
                message.count = unitPrice.videoChatPrice;
                boolean canSend;
                // Checks run in order: VIP passes; a shown free-message dialog stops the send; a
                // positive free balance passes and marks selected; otherwise the balance check
                // decides.
                if (AccountManager.getInstance().isVip()) {
                    canSend = true;
                } else if (ChatMessageChecker.showFreeMessageDialog(getContext())) {
                    canSend = false;
                } else {
                    if (AccountManager.getInstance().getFreeMsgsBalance() > 0) {
                        message.selected = true;
                        canSend = true;
                    } else {
                        canSend = ChatMessageChecker.checkBalance(message.count, getContext());
                    }
                }
                if (canSend) {
                    ChatMessageSender sender = ChatManager.getInstance().getMessageSender();
                    com.live.videochat.module.chat.content.adapter.model.message.PictureMessage m = (com.live.videochat.module.chat.content.adapter.model.message.PictureMessage) item;
                    // saveVideo returns two paths, which are handed in order as the first two
                    // arguments below.
                    String[] paths = ChatManager.getInstance().getMediaPathHelper().saveVideo(m.content);
                    // The resend reuses the entity id of the original chat message.
                    ChatCore.threadManager().sendMessageWithVideo(paths[0], paths[1], messageQuery.thread, null, m.chatMessage.getEntityID())
                            .map(new SendResultItemMapper(sender)).subscribe(new MessageSendObserver());
                }
                break;
            }
            case SEND_GIFT: { // gift
                TranslatableMessage message = (TranslatableMessage) item;
                int price = message.duration;
                // On this model, duration is the gem price and isDownloaded is the VIP-only flag.
                boolean vipOnly = message.isDownloaded;
                Context context = getContext();
                boolean canSend;
                // For example, a gift that is not VIP-only, costs 100 and meets 80 gems shows the
                // insufficient dialog and sends nothing.
                if (vipOnly && !AccountManager.getInstance().isVip()) {
                    VipGiftDialog.showVipGiftDialog(context);
                    canSend = false;
                } else if (AccountManager.getInstance().hasGemsAtLeast(price)) {
                    canSend = true;
                } else {
                    MessageCoinsInsufficientDialog.showMessageCoinsInsufficientDialog(context, 0);
                    canSend = false;
                }
                if (canSend) {
                    ChatMessageSender sender = ChatManager.getInstance().getMessageSender();
                    ChatCore.threadManager()
                            .sendMessageWithGift(message.isDownloaded, message.title, message.duration, messageQuery.thread, message.chatMessage.getEntityID())
                            .map(new SendResultItemMapper(sender)).subscribe(new MessageSendObserver());
                    // The price is charged right after the send starts, and then localPath is
                    // shown.
                    ChatMessageChecker.addBalance(message.duration);
                    showCachedImage(message.localPath);
                }
                break;
            }
            default:
                break;
        }
    }


    @Override public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request 16 returns a picked picture and request 18 a picked video.
        if (requestCode == 16) { // picked picture
            if (resultCode == Activity.RESULT_OK) {
                final String path = getImagePath(data.getData());
                // A bad path shows a toast and returns, and pendingChatEntry stays set.
                if (TextUtils.isEmpty(path) || !CollectionUtils.isValidPath(path)) {
                    UIHelper.showToast(getString(R.string.hi));
                    return;
                }
                // Without an earlier sendPictureMessage, the picked image is dropped.
                if (pendingChatEntry != null) {
                    pendingChatEntry.text = path;
                    onItemClick2(pendingChatEntry);
                    // onItemClick2 has already raised the counter synchronously, so a value of 1
                    // means this was the first free message. For example, counter 0 becomes 1 and
                    // a non-VIP user sees the hint. A paid send leaves the counter alone, so no
                    // hint appears.
                    if (AppPreferences.getInstance().getInt("free_message_use_count" + SessionManager.getInstance().getUserInfo().jid, 0) == 1
                            && !SessionManager.getInstance().getAccountInfo().userAccount.isVip) {
                        UIHelper.showToast(getResources().getString(R.string.hf));
                    }
                }
            }
        } else if (requestCode == 18) { // picked video
            if (resultCode == Activity.RESULT_OK) {
                final String videoPath = getImagePath(data.getData());
                // Unlike pictures, a bad video path returns with no toast.
                if (TextUtils.isEmpty(videoPath) || !CollectionUtils.isValidPath(videoPath)) {
                    return;
                }
                ChatMessageSender sender = ChatManager.getInstance().getMessageSender();
                // This path runs no price check and charges nothing.
                sender.sendVideoMessage(messageQuery, videoPath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MessageSendObserver());
            }
        }
    }

    /**
     * Undoes bindUi. It stops the loading animation, detaches the touch and event hub
     * listeners, and clears the countdown and talk listeners on the shared message cache.
     */
    @Override public final void onDestroy() {
        super.onDestroy();
        if (this.inputController != null) {
            inputController.onDestroy();
        }
        if (binding != null) {
            binding.chatRecyclerView.setTouchEventListener(null);
        }
        ChatManager.getInstance().getVoicePlayer().stop();
        // The recorder is shared through ChatManager. Nulling its listeners stops callbacks from
        // reaching this fragment after it is destroyed.
        ChatManager.getInstance().getVoiceRecorder().countdownListener = null;
        ChatManager.getInstance().getVoiceRecorder().recordListener = null;
        ChatManager.getInstance().getEventHub().removeListener(this);
    }


    /**
     * Serves as the countdown, talk and list-touch listener, and the footer drives the panels
     * through it. Its flags say whether the bottom area is open and what the last reported
     * keyboard state was.
     */
    public final class InputStateController implements CountdownListener, TalkListener, TouchEventListener {
        /**
         * Must be set before onTalkStart, because sendAudio writes its count at once.
         */
        public PictureMessage pendingAudio;
        /**
         * True while the bottom area is open for the keyboard or a panel, and false after the
         * restore is posted.
         */
        public boolean voicePanelVisible = false;
        /**
         * Holds the last keyboard visibility reported, and decides whether a panel change must
         * also hide the keyboard.
         */
        public boolean stickerPanelVisible = false;
        /**
         * Built with the controller, so getContext() must be non-null when bindUi runs.
         */
        public AnimationDrawable loadingAnimation = ChatAnimationFrames.createFrameAnimation(getContext());

        @Override
        public final void onTouchEvent(MotionEvent ev) {
            // The panels are hidden, and the keyboard if it is up. The idle padding returns after
            // 200 ms either way.
            if (voicePanelVisible) {
                hideInputViews();
                if (stickerPanelVisible) {
                    hideKeyboard();
                }
                mainHandler.postDelayed(new RestorePaddingTask(ChatInputFragment.this), 200);
                voicePanelVisible = false;
            }
        }

        /**
         * When the keyboard appears, the bottom area opens once: list dispatch is turned off,
         * topPadding moves to the bottom of the outer layout, the frame padding is cleared, and
         * the list scrolls to its last item. When it hides, the space is kept while a gift,
         * sticker or voice view is showing, since that view has taken the keyboard's place.
         */
        final void onKeyboardVisibilityChanged(boolean visible) {
            if (visible) {
                if (!this.voicePanelVisible) {
                    this.voicePanelVisible = true;
                    binding.chatRecyclerView.setAllowDispatcher(false);
                    binding.linearLayout1.setPadding(0, 0, 0, topPadding);
                    binding.frameLayout1.setPadding(0, 0, 0, 0);
                    binding.chatRecyclerView.scrollToPosition(chatAdapter.getLastPosition());
                }
                hideInputViews();
            } else {
                if ((binding.giftsView.getVisibility() != View.VISIBLE && binding.emojisView.getVisibility() != View.VISIBLE && !binding.userFooter.isVisibleVoice())) {
                    mainHandler.postDelayed(new RestorePaddingTask(ChatInputFragment.this), 200);
                    this.voicePanelVisible = false;
                }
            }
            this.stickerPanelVisible = visible;
        }

        public final void hideInputViews() {
            hideVoicePanel();
            hideStickerPanel();
        }

        public final void hideVoicePanel() {
            // INVISIBLE keeps the panel's layout space, unlike GONE.
            if (binding.giftsView.getVisibility() == View.VISIBLE) {
                binding.giftsView.setVisibility(View.INVISIBLE);
            }
        }

        public final void hideStickerPanel() {
            if (binding.emojisView.getVisibility() == View.VISIBLE) {
                binding.emojisView.setVisibility(View.INVISIBLE);
            }
        }

        public final void showGiftPanel() {
            showPanel(binding.giftsView);
        }

        public final void showStickerPanel() {
            showPanel(binding.emojisView);
        }

        /**
         * Shows one panel in place of the keyboard and the other panel; the bottom space opens as
         * it does for the keyboard.
         */
        private void showPanel(View panel) {
            hideInputViews();
            if (stickerPanelVisible) {
                hideKeyboard();
            }
            // These opening steps match onKeyboardVisibilityChanged, so a change to one should be
            // made to both.
            if (!voicePanelVisible) {
                voicePanelVisible = true;
                binding.chatRecyclerView.setAllowDispatcher(false);
                binding.linearLayout1.setPadding(0, 0, 0, topPadding);
                binding.frameLayout1.setPadding(0, 0, 0, 0);
                binding.chatRecyclerView.scrollToPosition(chatAdapter.getLastPosition());
            }
            panel.setVisibility(View.VISIBLE);
        }

        /**
         * Back to typing: the panels go and the keyboard comes.
         */
        public final void showKeyboard() {
            hideInputViews();
            ChatInputFragment.this.showKeyboard();
        }

        /**
         * Closes the keyboard and the panels and gives the bottom space back.
         */
        public final void refreshInputState() {
            hideInputViews();
            hideKeyboard();
            if (voicePanelVisible) {
                mainHandler.postDelayed(new RestorePaddingTask(ChatInputFragment.this), 200);
                voicePanelVisible = false;
            }
        }

        /**
         * Lets the user pick the picture; onActivityResult sends it with this message's price.
         */
        public final void sendPictureMessage(TextMessage message) {
            pendingChatEntry = message;
            pickImage();
        }

        public final void sendTextMessage(DefaultMessage message) {
            onItemClick2(message);
        }

        public final void startVideoRequest() {
            openLive();
        }

        /**
         * Hides the recording overlay, then prices the message. The recorder is stopped only after
         * the voice check passes. A successful result puts the file path in text and the duration
         * in timestamp, then sends through onItemClick2. Error code -1 shows a toast; other
         * failures stay silent.
         */
        public final void sendAudio(PictureMessage message) {
            stopLoading();
            message.count = unitPrice.msgChatPrice;
            if (ChatMessageChecker.checkSendVoice(message, getContext())) {
                VoiceRecorder.RecordResult result = ChatManager.getInstance().getVoiceRecorder().stopRecording();
                if (result.success) {
                    message.text = result.filePath;
                    message.timestamp = result.duration;
                    onItemClick2(message);
                } else if (result.errorCode == -1) {
                    Toast.makeText(getContext(), getContext().getString(R.string.pv), Toast.LENGTH_SHORT).show();
                }
            }
        }

        public final void stopLoading() {
            this.loadingAnimation.stop();
            binding.linearLayout3.setVisibility(View.GONE);
            binding.linearLayout2.setVisibility(View.GONE);
            binding.frameLayout2.setVisibility(View.GONE);
        }

        public final void onDestroy() {
            if (this.loadingAnimation != null) {
                if (this.loadingAnimation.isRunning()) {
                    this.loadingAnimation.stop();
                }
            }
        }

        @Override public final void onCancel() {
            stopLoading();
        }

        @Override public final void onTalkStart() {
            binding.userFooter.getTalkTouchListener().isCancelled = true;
            sendAudio(this.pendingAudio);
        }

        /**
         * The running check keeps repeated calls from restarting the animation.
         */
        public final void showLoading() {
            binding.frameLayout2.setVisibility(View.VISIBLE);
            binding.imageView1.setImageDrawable(this.loadingAnimation);
            binding.textView2.setText(getContext().getString(R.string.cw));
            if (!this.loadingAnimation.isRunning()) {
                this.loadingAnimation.start();
            }
        }

        /**
         * A recording starts: the hint shows, the countdown not yet.
         */
        public final void showRecordView() {
            binding.linearLayout3.setVisibility(View.VISIBLE);
            binding.linearLayout2.setVisibility(View.GONE);
        }

        /**
         * The finger slid up: releasing now cancels the recording.
         */
        public final void waitCancel() {
            this.loadingAnimation.stop();
            binding.imageView1.setImageResource(R.drawable.lu);
            binding.textView2.setText(getContext().getString(R.string.cx));
        }

        /**
         * The hint gives way to the countdown, which shows untilFinished exactly as received.
         */
        @Override public final void showCountdown(long untilFinished) {
            binding.linearLayout3.setVisibility(View.GONE);
            binding.linearLayout2.setVisibility(View.VISIBLE);
            binding.textView1.setText(String.valueOf(untilFinished));
        }
    }
}
