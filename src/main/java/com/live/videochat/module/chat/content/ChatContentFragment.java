/*
 * Base screen for one chat conversation: it loads pages of messages into a RecyclerView, inserts
 * time dividers, appends live and outgoing messages, and dispatches taps and long presses on
 * items. onInit reads the session, the target jid from the launching intent and the analytics
 * values, and registers two broadcast receivers that onDestroy unregisters. setupRecyclerView must
 * run before loadMessages or appendMessage, since it creates chatAdapter and loadMoreListener.
 * loadThread fills messageQuery, which the page loaders read, and marks it as the primary chat in
 * ChatManager. Adapter items are mixed: real messages, Divider TextMessages and one reusable Load
 * SimpleMessage.
 */
package com.live.videochat.module.chat.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.weldania.core.dao.Message;
import co.weldania.core.types.AnchorVideoInfo;

import com.zenralix.media.anim.player.AnimPlayer;
import com.live.videochat.base.BaseFragment;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.analytics.log.EventNames;
import com.live.videochat.module.analytics.log.PageNames;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.StickerLoadListener;
import com.live.videochat.module.chat.WebpFileFilter;
import com.live.videochat.module.chat.action.ActionMenu;
import com.live.videochat.module.chat.action.CopyAction;
import com.live.videochat.module.chat.action.DeleteAction;
import com.live.videochat.module.chat.action.MessageAction;
import com.live.videochat.module.chat.action.SaveImageAction;
import com.live.videochat.module.chat.content.adapter.MessageListAdapter;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.adapter.model.MessageType;
import com.live.videochat.module.chat.content.adapter.model.SendStatus;
import com.live.videochat.module.chat.content.adapter.model.message.ContactMessage;
import com.live.videochat.module.chat.content.adapter.model.message.DurationMessage;
import com.live.videochat.module.chat.content.adapter.model.message.PictureMessage;
import com.live.videochat.module.chat.content.adapter.model.message.SimpleMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TextMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.chat.content.adapter.model.message.VideoMessage;
import com.live.videochat.module.chat.content.input.ChatInputFragment;
import com.live.videochat.module.chat.content.listener.ChatListView;
import com.live.videochat.module.chat.content.listener.LoadMoreScrollListener;
import com.live.videochat.module.chat.session.ChatItemMapper;
import com.live.videochat.module.chat.session.ChatListener;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.chat.session.ChatMessageSender;
import com.live.videochat.module.chat.session.ThreadMessageLoader;
import com.live.videochat.module.display.DisplayPictureActivity;
import com.live.videochat.module.download.DownloadManager;
import com.live.videochat.module.live.LiveActivity;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.module.messages.conversation.model.ChatSession;
import com.live.videochat.module.messages.manager.ThreadUtils;
import com.live.videochat.module.mine.VideoActivity;
import com.live.videochat.module.notification.NotificationHelper;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.TimeFormatter;
import com.live.videochat.utility.UIHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ChatContentFragment<T extends ViewDataBinding> extends BaseFragment<T> implements ChatItemListener, ChatListener, ChatListView, LoadMoreScrollListener.LoadMoreListener {
    /**
     * Sent with every send analytics event; it becomes "yes" in onInit only for a non-role-1 user
     * whose account reports VIP.
     */
    private String vipStatus = "no";
    /**
     * Filled from the gems balance in onInit under the same condition as vipStatus, then passed
     * unchanged to every send analytics event.
     */
    private long remainingTime = 0;

    protected LoadMoreScrollListener loadMoreListener;

    protected String currentUserId;
    protected VCProto.UserInfo currentUser;


    protected MessageListAdapter chatAdapter;

    RecyclerView recyclerView;

    /**
     * A loaded page holding at least this many items means older messages may remain: 30 items
     * sets hasMore, 29 clears it.
     */
    protected final int pageSize = 30;

    protected final long timeGapMillis = 1 * 60 * 1000;
    /**
     * True until the first page arrives; the first page replaces the list and later pages are
     * prepended.
     */
    boolean firstLoad = true;

    public int statusBarHeight;

    protected String targetJid;

    protected Handler mainHandler = new Handler();


    private Disposable disposable;

    /**
     * Handed to ChatManager as primaryChat in loadThread; its thread field selects which
     * conversation the loaders read.
     */
    protected ChatSession messageQuery = new ChatSession();

    /**
     * Returns a new list, leaving the input untouched; an empty input gives an empty list. A
     * divider goes before the first message and before each message more than one minute away from
     * the message just before it, because lastDividerTime moves to every message's time. Example
     * with times 0s, 30s and 100s: 30s is 30s after 0s, so no divider; 100s is 70s after 30s, so
     * one is added, giving D, m0, m1, D, m2.
     */
    private static List buildItemsWithDividers(List messages) {
        List result = new ArrayList();
        result.addAll(messages);
        long lastDividerTime = 0;

        for (int i = 0; i < messages.size(); i++) {
            if (i == 0) {
                lastDividerTime = ((BaseMessage) messages.get(i)).chatMessage.getDate().getMillis();
                TextMessage textMessage = createDividerItem(lastDividerTime);
                // Each insert shifts later entries, so the position is found again with indexOf
                // rather than taken from i.
                result.add(result.indexOf(messages.get(i)), textMessage);
            } else {
                long currentTime = ((BaseMessage) messages.get(i)).chatMessage.getDate().getMillis();
                if (isTimeGap(lastDividerTime, currentTime)) {
                    TextMessage textMessage = createDividerItem(currentTime);
                    result.add(result.indexOf(messages.get(i)), textMessage);
                    lastDividerTime = currentTime;
                } else {
                    lastDividerTime = currentTime;
                }

            }
        }
        return result;
    }

    /**
     * The input fragment from this package is chosen when the target jid is the current user's own
     * jid or the session user has role 1; any other user, including a null session user, gets the
     * chatpage variant.
     */
    public static Fragment createChatFragment(String targetJid) {
        if (TextUtils.equals(co.weldania.core.ChatSession.getInstance().getCurrentUserJid(), targetJid)) {
            return new ChatInputFragment();
        } else {
            VCProto.UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.role == 1) {
                return new ChatInputFragment();
            } else {
                return new com.live.videochat.module.chat.content.chatpage.ChatInputFragment();
            }
        }
    }


    @Override
    public final void beginLoading() {
        // Sealed so every subclass gets the base loading state first and can add its own work only
        // through onBeginLoading.
        super.beginLoading();
        onBeginLoading();
    }


    @Override
    protected final void onInit() {
        // Loading state is shown before any session data is read; hideLoading is called later from
        // loadThread.
        beginLoading();
        currentUser = SessionManager.getInstance().getUserInfo();
        currentUserId = co.weldania.core.ChatSession.getInstance().getCurrentUserJid();
        statusBarHeight = UIHelper.getStatusBarHeight(getContext());
        // Null if the launching intent carries no TARGET_JID extra, which then flows into
        // loadThread and openLive.
        targetJid = getActivity().getIntent().getStringExtra("TARGET_JID");
        showContent();
        // Notifications are cleared on opening and again in each onResume.
        NotificationHelper.getInstance().cancelAllNotifications();

        final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered on the Context so home and recent-apps presses can close the keyboard;
        // onDestroy unregisters it.
        getContext().registerReceiver(systemDialogReceiver, filter);


        if (SessionManager.getInstance().getUserInfo() != null && SessionManager.getInstance().getUserInfo().role != 1
                && SessionManager.getInstance().getAccountInfo() != null && SessionManager.getInstance().getAccountInfo().userAccount != null) {

            remainingTime = AccountManager.getInstance().getGemsBalance();
            vipStatus = SessionManager.getInstance().getAccountInfo().userAccount.isVip ? "yes" : "no";

        }

        // Local broadcast, so only in-process senders of a video purchase reach purchaseReceiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(purchaseReceiver, new IntentFilter("action_purchase_video_success"));

    }


    /**
     * Must run before any load, since chatAdapter and loadMoreListener are created here. Without an
     * item animator, inserts and changes show without animation.
     */
    protected final void setupRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        chatAdapter = new MessageListAdapter(this);

        loadMoreListener = new LoadMoreScrollListener();
        loadMoreListener.listener = this;

        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(chatAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(loadMoreListener);
    }


    /**
     * Created once and reused, so every load-more shows the same placeholder object at position 0.
     */
    private SimpleMessage loadingItem;

    @Override
    public final void onLoadMore() {
        MessageListAdapter adapter = chatAdapter;

        if (loadingItem == null) {
            loadingItem = new SimpleMessage();
            loadingItem.type = MessageType.Load;
        }

        adapter.items.add(0, loadingItem);
        adapter.notifyItemInserted(0);
        recyclerView.smoothScrollToPosition(0);
        loadMessages();
    }


    /**
     * Asks the loader for the page before the oldest shown message, or with null when the adapter
     * is empty. Results are ignored if the activity is gone, destroyed or finishing.
     */
    protected final void loadMessages() {

        final ThreadMessageLoader loader = ChatManager.getInstance().getMessageLoader();
        Message first = null;
        if (chatAdapter.getMessageCount() != 0) {
            // Skip leading divider and loading items to find the oldest real message.
            int index = 0;
            for (; chatAdapter.getMessage(index) instanceof TextMessage || chatAdapter.getMessage(index) instanceof SimpleMessage; index++) {
                // Caps the scan: with more than eleven leading non-message items, index stops at
                // 11 and that item is used.
                if (index > 10) {
                    break;
                }
            }
            first = chatAdapter.getMessage(index).chatMessage;
        }

        // The returned subscription replaces the previous one, and onDestroy disposes whichever is
        // held.
        disposable = RxUtils.subscribe(loader.loadMessages(first, messageQuery.thread), new Consumer() {
            @Override
            public final void accept(final Object obj) throws Exception {
                final List items = (List) obj;
                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    // A short page clears hasMore, so the scroll listener stops asking for older
                    // messages.
                    loadMoreListener.hasMore = items.size() >= pageSize;
                    if (firstLoad) {
                        firstLoad = false;
                        chatAdapter.setMessages(buildItemsWithDividers(items));
                        // The first page opens at the newest message at the bottom.
                        recyclerView.scrollToPosition(chatAdapter.getLastPosition());
                    } else {
                        // Position 0 holds the Load placeholder inserted by onLoadMore, so it is
                        // removed before the older page is prepended. loadMoreListener.loading is
                        // cleared only here, which lets the next load-more request through.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                chatAdapter.removeMessage(0);
                                MessageListAdapter adapter = chatAdapter;
                                List itemsWithDividers = buildItemsWithDividers(items);
                                adapter.items.addAll(0, itemsWithDividers);
                                adapter.notifyItemRangeInserted(0, itemsWithDividers.size());
                                loadMoreListener.loading = false;
                            }
                        }, 400L);
                    }
                }
            }
        });
    }


    /**
     * Strictly more than one minute apart in either direction: 60 000 ms apart gives false, 60 001
     * gives true.
     */
    private static boolean isTimeGap(long date, long compareDate) {
        return Math.abs(date - compareDate) > 1 * 60 * 1000;
    }


    /**
     * Dividers are TextMessages tagged Divider whose text is the formatted time; onItemRemoved and
     * loadMessages recognise them by type.
     */
    private static TextMessage createDividerItem(final long time) {
        TextMessage dividerMessage = new TextMessage(TimeFormatter.format(time, TimeFormatter.DEFAULT_FORMAT));
        dividerMessage.type = MessageType.Divider;
        return dividerMessage;
    }

    /**
     * Appends one message at the bottom and scrolls to it. An empty list first gets a divider.
     * Otherwise the gap check against the last item runs only when the list already holds at least
     * three items; with one or two items no divider is added.
     */
    protected final void appendMessage(BaseMessage item) {
        long currentTime = item.chatMessage.getDate().getMillis();
        if (chatAdapter.getMessageCount() == 0) {
            chatAdapter.addMessage(createDividerItem(currentTime), chatAdapter.getMessageCount());
        } else {
            int lastMessageIndex = chatAdapter.getMessageCount() - 1;
            if (lastMessageIndex - 1 > 0) {
                BaseMessage lastMessage = chatAdapter.getMessage(lastMessageIndex);
                // A last item without a chat message or date, such as a divider, adds no divider.
                if (lastMessage.chatMessage != null && lastMessage.chatMessage.getDate() != null
                        && isTimeGap(lastMessage.chatMessage.getDate().getMillis(), currentTime)) {
                    chatAdapter.addMessage(createDividerItem(currentTime), chatAdapter.getMessageCount());
                }
            }
        }
        chatAdapter.addMessage(item, chatAdapter.getMessageCount());
        recyclerView.scrollToPosition(chatAdapter.getLastPosition());
    }


    /**
     * Height and top padding both come from topPadding, which stays 0 until something sets it; the
     * parent layout params must already exist.
     */
    protected final void applyLayoutPadding(FrameLayout layout) {
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = topPadding;
        layout.setPadding(0, topPadding, 0, 0);
    }


    public int topPadding;


    /**
     * Resets ChatManager, then finds or creates the thread for targetJid. On success it fills
     * messageQuery, makes it the primary chat, hides loading, calls onShownWithKeyboard while
     * attached and marks the thread read. On error it hides loading and calls onShown.
     */
    protected final void loadThread() {
        ChatManager.getInstance().reset();
        ChatMessageSender.findOrCreateThread(targetJid).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) throws Exception {
                co.weldania.core.dao.Thread thread = (co.weldania.core.dao.Thread) obj;
                ThreadUtils.populateThreadItem(thread, messageQuery);
                ChatManager.getInstance().primaryChat = messageQuery;
                hideLoading();
                // isAdded is checked first so getActivity is not read after the fragment is
                // detached.
                if (isAdded() && !getActivity().isFinishing()) {
                    onShownWithKeyboard();
                }
                ChatItemMapper.markThreadRead(thread);
            }
        }, new Consumer() {
            @Override
            public final void accept(Object obj) throws Exception {
                hideLoading();
                if (isAdded() && !getActivity().isFinishing()) {
                    onShown();
                }
            }
        });
    }

    /**
     * Tracks one outgoing message: each onNext adds it or refreshes its status, onError marks it
     * failed and onComplete marks it sent.
     */
    public final class MessageSendObserver implements Observer {
        private BaseMessage currentItem;

        @Override
        public final void onSubscribe(Disposable disposable) {
        }

        @Override
        public final void onNext(Object consumeMessage) {
            BaseMessage message = (BaseMessage) consumeMessage;
            // currentItem is the latest emitted message, and updateSendStatus finds it again in
            // the adapter by indexOfMessage.
            currentItem = message;
            BaseMessage foundMessage = null;
            for (int i = 0; i < chatAdapter.getMessageCount(); i++) {
                BaseMessage temp = chatAdapter.getMessage(i);
                // Matched by messageId, so a second emission of the same message updates its row
                // instead of adding a duplicate.
                if (TextUtils.equals(temp.messageId, message.messageId)) {
                    foundMessage = temp;
                    break;
                }
            }
            if (foundMessage == null) {
                appendMessage(message);
            } else {
                updateSendStatus(message.sendStatus);
            }
        }

        @Override
        public final void onError(Throwable throwable) {
            updateSendStatus(SendStatus.SendFailed);
        }

        @Override
        public final void onComplete() {
            updateSendStatus(SendStatus.SendSuccess);
        }


        /**
         * Does nothing if the message is no longer in the adapter. Otherwise it stores the status,
         * redraws the row, passes the message to onItemAction and reports one analytics event for
         * the six send types below; any other type is not reported.
         */
        private void updateSendStatus(SendStatus sendStatus) {
            final int index = chatAdapter.indexOfMessage(currentItem);
            if (index != -1) {
                BaseMessage message = chatAdapter.getMessage(index);
                message.sendStatus = sendStatus;
                chatAdapter.notifyItemChanged(index);
                onItemAction(message);
                if (sendStatus == SendStatus.SendFailed) {
                    switch (message.type.index) {
                        case MessageType.SEND_TEXT:
                            EventTracker.reportChatroomSendMessage("text", vipStatus, "", "", "Failure", remainingTime);

                            break;
                        case MessageType.SEND_PICTURE:
                            EventTracker.reportChatroomSendMessage("image", vipStatus, "", "", "Failure", remainingTime);
                            break;
                        case MessageType.SEND_VOICE:
                            EventTracker.reportChatroomSendMessage("voice", vipStatus, "", "", "Failure", remainingTime);
                            break;
                        case MessageType.SEND_STICKER:
                            // Stickers report their messageId and gifts their title; the other
                            // types send empty strings in those two places.
                            EventTracker.reportChatroomSendMessage("emoji", vipStatus, ((ContactMessage) message).messageId, "", "Failure", remainingTime);

                            break;
                        case MessageType.SEND_VIDEO:
                            EventTracker.reportChatroomSendMessage("video", vipStatus, "", "", "Failure", remainingTime);
                            break;
                        case MessageType.SEND_GIFT:
                            EventTracker.reportChatroomSendMessage("gift", vipStatus, "", ((TranslatableMessage) message).title, "Failure", remainingTime);
                            break;
                    }
                } else if (sendStatus == SendStatus.SendSuccess) {
                    switch (message.type.index) {
                        case MessageType.SEND_TEXT:
                            EventTracker.reportChatroomSendMessage("text", vipStatus, "", "", "Success", remainingTime);
                            break;
                        case MessageType.SEND_PICTURE:
                            EventTracker.reportChatroomSendMessage("image", vipStatus, "", "", "Success", remainingTime);
                            break;
                        case MessageType.SEND_VOICE:
                            EventTracker.reportChatroomSendMessage("voice", vipStatus, "", "", "Success", remainingTime);
                            break;
                        case MessageType.SEND_STICKER:
                            EventTracker.reportChatroomSendMessage("emoji", vipStatus, ((ContactMessage) message).messageId, "", "Success", remainingTime);
                            break;
                        case MessageType.SEND_VIDEO:
                            EventTracker.reportChatroomSendMessage("video", vipStatus, "", "", "Success", remainingTime);
                            break;
                        case MessageType.SEND_GIFT:
                            EventTracker.reportChatroomSendMessage("gift", vipStatus, "", ((TranslatableMessage) message).title, "Success", remainingTime);
                            break;
                    }


                }
            }
        }
    }


    /**
     * Opens the system image picker with request code 16, and only if some activity can handle the
     * intent.
     */
    protected final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, 16);
        }
    }


    /**
     * A file URI returns its path directly. Any other URI is queried through the content resolver,
     * and the MediaStore DATA column of the first row is returned, or null when the cursor has no
     * rows.
     */
    protected final String getImagePath(Uri uri) {
        String path;
        if (TextUtils.equals("file", uri.getScheme())) {
            path = uri.getPath();

        } else {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            try {
                path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(projection[0])) : null;
            } finally {
                // The cursor is closed in finally so it is released even if reading the column
                // throws.
                cursor.close();
            }
        }
        return path;
    }


    // The binders report a tap through onItemLongClick and a long press through onItemMenuClick.
    @Override
    public final void onItemLongClick(BaseMessage item, View sharedView) {
        // The instanceof checks run in order and the first match wins, so a type matching two
        // branches takes the earlier one.
        if (item instanceof VideoMessage) {
            DisplayPictureActivity.show(getContext(), sharedView, "message_picture", ((VideoMessage) item).localPath);
        } else if (item instanceof DurationMessage) {
            // Duration items start a video call with the chat target rather than opening media.
            openLive();
        } else if (item instanceof TranslatableMessage) {
            showCachedImage(((TranslatableMessage) item).localPath);
        } else if (item instanceof PictureMessage) {
            // Kept so purchaseReceiver can find and unlock this item after a purchase.
            shortVideoItem = (PictureMessage) item;
            AnchorVideoInfo videoInfo = new AnchorVideoInfo();
            // Sent videos use the local path as thumbnail and content as video; received ones use
            // remoteUrl and fileName. Any other type leaves both unset.
            if (item.type == MessageType.SentShortVideo) {
                videoInfo.thumbUrl = ((PictureMessage) item).localPath;
                videoInfo.videoUrl = ((PictureMessage) item).content;
            } else if (item.type == MessageType.ReceivedShortVideo) {
                videoInfo.thumbUrl = ((PictureMessage) item).remoteUrl;
                videoInfo.videoUrl = ((PictureMessage) item).fileName;
            }
            videoInfo.price = ((PictureMessage) item).width;
            // purchaseReceiver matches a purchase by comparing the broadcast fileName with
            // shortVideoItem.thumbUrl, the value stored here.
            videoInfo.fileName = ((PictureMessage) item).thumbUrl;

            // Without the original flag and without VIP, the video URL is withheld, so
            // VideoActivity gets only thumbnail, price and file name.
            if (!((PictureMessage) item).isOriginal && !AccountManager.getInstance().isVip()) {
                videoInfo.videoUrl = null;
            }

            VideoActivity.launch(getActivity(), videoInfo, ((PictureMessage) item).localPath2, PageNames.messageChatActivity);
            EventTracker.logEvent(EventNames.clickAnchorPrivateVideoInMessageChat, (Map) null);
        }
    }


    @Override
    public final void onItemMenuClick(BaseMessage item, View username) {
        // Translated text offers copy of the original text plus delete, video items offer save
        // plus delete, and everything else offers delete only.
        if (item instanceof TranslatedMessage) {
            FragmentActivity activity = getActivity();
            ArrayList<MessageAction> actions = new ArrayList<>();
            actions.add(new CopyAction("复制", ((TranslatedMessage) item).originalText));
            actions.add(new DeleteAction("删除"));
            ActionMenu.showPopupMenu(item, activity, username, actions);
        } else if (item instanceof VideoMessage) {
            FragmentActivity activity = getActivity();
            ArrayList<MessageAction> actions = new ArrayList<>();
            actions.add(new SaveImageAction("保存"));
            actions.add(new DeleteAction("删除"));
            ActionMenu.showPopupMenu(item, activity, username, actions);
        } else {
            FragmentActivity activity = getActivity();
            ArrayList<MessageAction> actions = new ArrayList<>();
            actions.add(new DeleteAction("删除"));
            ActionMenu.showPopupMenu(item, activity, username, actions);
        }
    }


    /**
     * Set when a call starts, so onResume reloads the newest page on return and then clears it.
     */
    boolean liveOpened;
    protected final void openLive() {
        liveOpened = true;
        // Reads the jid from the session user, which must be present here.
        LiveActivity.startCall(getContext(), SessionManager.getInstance().getUserInfo().jid, targetJid, "VIDEO", "chat_room");
    }


    /**
     * Plays the first file WebpFileFilter accepts in the download directory for localPath on the
     * background image. Nothing happens for an empty path, no directory or no match, and any
     * exception hides the background image.
     */
    protected final void showCachedImage(String localPath) {
        try {
            ImageView backView = getBackgroundImage();
            if (!TextUtils.isEmpty(localPath)) {
                String dir = DownloadManager.getInstance().getDownloadDir(localPath);
                if (!TextUtils.isEmpty(dir)) {
                    File cacheFile = new File(dir);
                    if (cacheFile.exists()) {
                        File[] webpFiles = cacheFile.listFiles(new WebpFileFilter());
                        if (webpFiles != null && webpFiles.length > 0) {
                            // listFiles gives no ordering guarantee, so with several matching
                            // files the one picked may vary.
                            File gifFile = webpFiles[0];
                            AnimPlayer.init(backView.getContext());
                            AnimPlayer.load(gifFile, new StickerLoadListener(backView, null)).into(backView);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.getBackgroundImage().setVisibility(View.GONE);
        }
    }


    private final BroadcastReceiver systemDialogReceiver = new BroadcastReceiver() {
        final String reasonKey = "reason";
        final String recentAppsValue = "recentapps";
        final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only home-key and recent-apps reasons close the keyboard; other system dialog
            // reasons are ignored.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (homeKeyValue.equals(reason)) {
                    hideKeyboard();
                } else if (recentAppsValue.equals(reason)) {
                    hideKeyboard();
                }
            }
        }

    };


    private PictureMessage shortVideoItem;

    /**
     * Runs after a purchase broadcast for the short video last opened from this chat. The matching
     * item gets its stored message updated with the new URL and public flag, is marked original so
     * its next tap passes the URL, and its row is redrawn.
     */
    private BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (TextUtils.equals(intent.getAction(), "action_purchase_video_success") && shortVideoItem != null && shortVideoItem.chatMessage != null) {
                AnchorVideoInfo videoInfo = intent.getParcelableExtra("video_info");
                // A broadcast for another video, with a different fileName, leaves the item
                // untouched.
                if (videoInfo != null && TextUtils.equals(videoInfo.fileName, shortVideoItem.thumbUrl)) {
                    shortVideoItem.chatMessage.setValueForKey(videoInfo.videoUrl, "video-url");
                    shortVideoItem.chatMessage.setValueForKey(1, "is-public");
                    shortVideoItem.chatMessage.update();
                    shortVideoItem.isOriginal = true;
                    // Received short videos read their URL from fileName, so setting it here lets
                    // onItemLongClick pass it.
                    shortVideoItem.fileName = videoInfo.videoUrl;

                    int index = chatAdapter.items.indexOf(shortVideoItem);
                    if (index != -1) {
                        chatAdapter.items.remove(index);
                        // The same object is removed and reinserted at its index, then the whole
                        // list is redrawn.
                        chatAdapter.items.add(index, shortVideoItem);
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };


    @Override
    public final void onItemAdded(co.weldania.core.dao.Thread chatThread, BaseMessage chatMessage) {
        if (ChatManager.getInstance().isPrimaryThread(chatThread)) {
            BaseMessage item = chatMessage;
            if (chatMessage instanceof TranslatableMessage) {
                item = LiveUtils.fillPropInfo((TranslatableMessage) chatMessage);
                TranslatableMessage translatableMessage = (TranslatableMessage) item;
                // enabled is false while this fragment is resumed, so the animation plays only for
                // messages arriving while the chat is on screen.
                if (!ChatManager.getInstance().enabled) {
                    showCachedImage(translatableMessage.localPath);
                }
            }
            appendMessage(item);
            // Every shown incoming message marks its thread read, keeping the unread count at zero
            // while the chat is open.
            ChatItemMapper.markThreadRead(item.chatMessage.getThread());
        }
    }


    @Override
    public final void onItemRemoved(BaseMessage message) {
        int messageIndex = chatAdapter.indexOfMessage(message);

        if (messageIndex - 1 >= 0 && chatAdapter.getMessage(messageIndex - 1) instanceof TextMessage
                && (messageIndex + 1 >= chatAdapter.getMessageCount() || chatAdapter.getMessage(messageIndex + 1) instanceof TextMessage)) {
            chatAdapter.removeMessage(messageIndex - 1);
        }

        if (messageIndex != -1) {
            // The index is looked up again because removing the divider shifted the message down
            // by one.
            chatAdapter.removeMessage(chatAdapter.indexOfMessage(message));
        }
    }


    @Override
    public final void onItemUpdated(BaseMessage message) {
        int index = chatAdapter.indexOfMessage(message);
        // Both checks must pass before a row is redrawn; an unknown message is ignored.
        if (chatAdapter.items.contains(message) && index != -1) {
            chatAdapter.notifyItemChanged(chatAdapter.indexOfMessage(message));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, enabled is true, which onItemAdded reads to skip playing the animation.
        ChatManager.getInstance().enabled = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        ChatManager.getInstance().enabled = false;
        NotificationHelper.getInstance().cancelAllNotifications();
        // Only a return from a call started by openLive reloads, and only after the first page has
        // loaded; the newest page replaces the whole list.
        if (!firstLoad && liveOpened) {
            disposable = RxUtils.subscribe(ChatManager.getInstance().getMessageLoader().loadMessages(null, messageQuery.thread), new Consumer() {
                @Override
                public final void accept(final Object obj) throws Exception {
                    final List items = (List) obj;
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        liveOpened = false;
                        loadMoreListener.hasMore = items.size() >= pageSize;
                        firstLoad = false;
                        chatAdapter.setMessages(buildItemsWithDividers(items));
                        recyclerView.scrollToPosition(chatAdapter.getLastPosition());
                    }
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // the delayed keyboard, padding and page tasks need the live screen
        mainHandler.removeCallbacksAndMessages(null);
        if (disposable != null) {
            disposable.dispose();
        }
        if (getContext() != null) {
            getContext().unregisterReceiver(systemDialogReceiver);
        }
        if (recyclerView != null) {
            // The adapter is detached so the list no longer holds it after destruction.
            recyclerView.setAdapter(null);
            recyclerView.removeAllViews();
        }
        // Clearing primaryChat stops ChatManager from treating this conversation as the open one.
        ChatManager.getInstance().primaryChat = null;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(purchaseReceiver);
    }



}
