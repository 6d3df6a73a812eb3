/*
 * Holds the shared presenter logic for a live video chat screen. It sends text and stickers into a
 * chat session and mirrors incoming items of that session to the MaterialPanelListener. It also
 * applies beauty presets and stickers to LiveStreamManager, tracks the gem balance and drives a
 * one-second timer through a main-looper Handler. Incoming items pass through showMessage, which
 * can queue local files in pendingFilePaths or materials in pendingStickers. Each queue is pushed
 * to the view only when it was empty before the new entry, so the head stays the item on display.
 * release clears the queues, removes this presenter as a listener, undoes ThreadConsumer's
 * secondaryChat assignment and cancels the timer message.
 */
package com.live.videochat.module.live.present;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.live.videochat.App;
import com.live.videochat.model.BeautyInfo;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.adapter.model.SendStatus;
import com.live.videochat.module.chat.content.adapter.model.message.ContactMessage;
import com.live.videochat.module.chat.content.adapter.model.message.DurationMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.chat.session.ChatItemMapper;
import com.live.videochat.module.chat.session.ChatListener;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.download.DownloadListenerAdapter;
import com.live.videochat.module.download.DownloadManager;
import com.live.videochat.module.download.DownloadTask;
import com.live.videochat.module.download.ImageFormat;
import com.live.videochat.module.live.LiveStreamManager;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.module.live.StickerFileFilter;
import com.live.videochat.module.live.StickerUtils;
import com.live.videochat.module.live.view.MaterialPanelListener;
import com.live.videochat.module.live.view.VideoChatInputView.TextSendListener;
import com.live.videochat.module.messages.conversation.model.ChatSession;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.ui.widgets.BeautyView.GraduatedChangedListener;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.live.videochat.utility.DeviceUtils;
import com.meet.videochat.R;

import org.apache.commons.lang3.time.DurationFormatUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseLivePresenter implements Handler.Callback, AppPreferences.KeyChangeCallback, ChatListener, TextSendListener, GraduatedChangedListener {
    public boolean chatEnabled = true;
    /** Set when the user recharged during an outgoing call (LiveActivity). */
    public boolean recharged;
    public Context context;
    /**
     * Presets indexed by the beauty slider index; BeautyListConsumer replaces the contents.
     */
    public List<BeautyInfo> beautyInfos;
    /**
     * Passed to every analytics event this presenter reports.
     */
    public String streamId;
    public MaterialPanelListener inputView;
    /**
     * elapsedRealtime base for the timer, set by startTimer.
     */
    public long startTimeMillis;
    /**
     * Built on the main looper with this class as its callback, so message 1 reaches handleMessage
     * on the UI thread.
     */
    public Handler uiHandler;
    /**
     * Mirrors the "is_open_translate" preference whenever that key changes.
     */
    public boolean translateEnabled;
    /**
     * FIFO of local files; the head is the one offered to onMaterialFileReady and is removed only
     * when opening it throws.
     */
    public ConcurrentLinkedQueue<String> pendingFilePaths = new ConcurrentLinkedQueue();
    /**
     * Filled from a chat thread by ThreadConsumer; text and stickers are sent into it.
     */
    public ChatSession messageRoom = new ChatSession();
    /**
     * Cleared by WebRtcActionCallback when an action succeeds or fails.
     */
    public AtomicBoolean requestInFlight = new AtomicBoolean(false);
    /**
     * FIFO of materials from contact messages; the head is the one passed to onMaterialApply.
     */
    public ConcurrentLinkedQueue<VCProto.Material> pendingStickers = new ConcurrentLinkedQueue();
    /**
     * Reports the emoji and sends it as a sticker message; MessageObserver tracks the send result.
     */
    public ItemClickListener<VCProto.Material> giftClickListener = new ItemClickListener() {
        @Override
        public final void onItemClick(Object obj) {
            VCProto.Material material = (VCProto.Material) obj;
            EventTracker.reportSendEmoji(BaseLivePresenter.this.streamId, material.id);
            ChatManager.getInstance().getMessageSender().sendStickerMessage(BaseLivePresenter.this.messageRoom, material.name, material.id, material.thumbUrl).subscribe(new MessageObserver());
        }
    };
    public ItemClickListener<VCProto.Material> stickerClickListener = new ItemClickListener() {
        @Override
        public final void onItemClick(Object obj) {
            VCProto.Material material = (VCProto.Material) obj;
            // An empty thumbUrl is the entry that clears the sticker; the empty path is also
            // stored, so restoreSelections will not reapply an old one.
            if (TextUtils.equals(material.thumbUrl, "")) {
                StickerUtils.clearSelectedSticker();
                AppPreferences.getInstance().putString2("selected_sticker_path", material.thumbUrl);
            } else {
                // A downloaded sticker toggles: tapping the one that is already selected clears
                // it.
                if (DownloadManager.isDownloaded(material.downloadUrl)) {
                    DownloadManager.getInstance();
                    if (StickerUtils.isSelectedSticker(DownloadManager.getLocalPath(material.downloadUrl))) {
                        StickerUtils.clearSelectedSticker();
                    } else {
                        String resolveStickerPath = StickerUtils.resolveStickerPath(material.downloadUrl);
                        File file = new File(resolveStickerPath);
                        if (file.isDirectory()) {
                            // Pick the ".sticker" file in the folder, skipping the "2.sticker" variant
                            for (File file2 : file.listFiles(new StickerFileFilter())) {
                                // If several files qualify, the last one listed wins; a plain file
                                // path is used as it is.
                                if (file2.getName().endsWith(".sticker") && !file2.getName().endsWith("2.sticker")) {
                                    resolveStickerPath = file2.getAbsolutePath().toString();
                                }
                            }
                        }
                        // Persisted so restoreSelections can reapply it later.
                        AppPreferences.getInstance().putString2("selected_sticker_path", resolveStickerPath);
                        LiveStreamManager.getInstance().setStickerPath(resolveStickerPath);
                    }
                } else {
                    DownloadManager.getInstance();
                    // A download starts only if none is running for this URL; with no network the
                    // method returns before the event is reported.
                    if (!DownloadManager.isDownloading(material.downloadUrl)) {
                        if (!DeviceUtils.isNetworkAvailable(App.getInstance())) {
                            return;
                        }
                        DownloadManager.getInstance();
                        DownloadManager.startDownload(material.downloadUrl);
                    }
                }
                // Reported for select, deselect and download start, but not for the empty-thumbUrl
                // entry.
                EventTracker.reportVideoUseSticker(BaseLivePresenter.this.streamId, material.id);
            }
        }
    };
    /**
     * URLs downloaded for incoming messages; only these queue a sticker when the download
     * completes, so downloads started by sticker taps do not.
     */
    private Set<String> pendingDownloadUrls = new HashSet();
    public DownloadListenerAdapter downloadListener = new DownloadListenerAdapter() {
        @Override
        protected final void onDownloadComplete(DownloadTask downloadTask) {
            super.onDownloadComplete(downloadTask);
            if (BaseLivePresenter.this.pendingDownloadUrls.contains(downloadTask.getUrl())) {
                BaseLivePresenter.this.queueSticker(DownloadManager.getInstance().getDownloadedPath(downloadTask.getUrl(), ImageFormat.WEBP));
            }
        }
    };

    @Override
    public boolean handleMessage(Message message) {
        // Only message 1, the timer tick, is handled; returning false leaves any other message to
        // the Handler.
        if (message.what != 1) {
            return false;
        }
        refreshTimer();
        return true;
    }

    /**
     * Empty hook for subclasses.
     */
    public void onPause() {
    }

    public void startTimer() {
        // Resets the base before the first tick, so the display restarts from zero.
        this.startTimeMillis = SystemClock.elapsedRealtime();
        refreshTimer();
    }

    // Shows the elapsed time and schedules the next update in one second
    private void refreshTimer() {
        MaterialPanelListener materialPanelListener = this.inputView;
        long elapsedMillis = LiveUtils.getElapsedMillis(this.startTimeMillis);
        materialPanelListener.onMaterialDownloadStart(elapsedMillis >= TimeUnit.HOURS.toMillis(1L) ? DurationFormatUtils.formatDuration(elapsedMillis, "") : DurationFormatUtils.formatDuration(elapsedMillis, ""));
        long millis = TimeUnit.SECONDS.toMillis(1L);
        // Removing any pending tick before scheduling the next keeps a single one-second chain,
        // even when startTimer is called while the timer is running.
        this.uiHandler.removeMessages(1);
        this.uiHandler.sendEmptyMessageDelayed(1, millis);
    }

    public BaseLivePresenter(Context context, MaterialPanelListener materialPanelListener) {
        this.inputView = materialPanelListener;
        this.uiHandler = new Handler(Looper.getMainLooper(), this);
        this.context = context;
        this.beautyInfos = new ArrayList();
        // Shows the current balance as soon as the presenter exists.
        materialPanelListener.onCoinsUpdated(AccountManager.getInstance().getGemsBalance());
    }

    public void release() {
        this.pendingFilePaths.clear();
        this.pendingDownloadUrls.clear();
        this.pendingStickers.clear();
        AppPreferences.getInstance().removeChangeListener(this);
        ChatManager.getInstance().getEventHub().removeListener(this);
        // Undoes the secondaryChat assignment made by ThreadConsumer.
        ChatManager.getInstance().secondaryChat = null;
        DownloadManager.getInstance();
        DownloadManager.removeListener(this.downloadListener);
        // Stops the tick chain; without this refreshTimer would keep rescheduling itself.
        this.uiHandler.removeMessages(1);
    }

    @Override
    public final void onItemAdded(co.weldania.core.dao.Thread thread, BaseMessage baseMessage) {
        // Every added item goes through showMessage, which ignores items that are not secondary.
        showMessage(baseMessage);
    }

    private void showMessage(BaseMessage baseMessage) {
        // DurationMessage items are dropped without being saved; handled types are forwarded by
        // kind, and any other secondary item is only marked and saved.
        if (ChatManager.getInstance().isSecondaryItem(baseMessage)) {
            if (baseMessage instanceof DurationMessage) {
                return;
            }
            if (baseMessage instanceof TranslatedMessage) {
                TranslatedMessage translatedMessage = (TranslatedMessage) baseMessage;
                this.inputView.onKeyChanged(translatedMessage);
            } else if (baseMessage instanceof TranslatableMessage) {
                TranslatableMessage fillPropInfo = LiveUtils.fillPropInfo((TranslatableMessage) baseMessage);
                this.inputView.onKeyChanged(LiveUtils.fillPropInfo(fillPropInfo));
                // localPath serves as the download key: a file that is already downloaded is
                // queued at once; otherwise the URL is remembered and downloadListener queues it
                // on completion.
                if (!TextUtils.isEmpty(fillPropInfo.localPath)) {
                    DownloadManager.getInstance();
                    if (DownloadManager.isDownloaded(fillPropInfo.localPath)) {
                        queueSticker(DownloadManager.getInstance().getDownloadedPath(fillPropInfo.localPath, ImageFormat.WEBP));
                    } else {
                        this.pendingDownloadUrls.add(fillPropInfo.localPath);
                        DownloadManager.getInstance();
                        DownloadManager.startDownload(fillPropInfo.localPath);
                    }
                }
            } else if (baseMessage instanceof ContactMessage) {
                ContactMessage contactMessage = (ContactMessage) baseMessage;
                this.inputView.onKeyChanged(contactMessage);
                VCProto.Material material = new VCProto.Material();
                material.name = contactMessage.avatarUrl;
                material.id = contactMessage.name;
                material.thumbUrl = contactMessage.phone;
                // The material is shown only if the queue was empty, so a material already on
                // display stays at the head.
                boolean isEmpty = this.pendingStickers.isEmpty();
                this.pendingStickers.offer(material);
                flushPendingStickers(isEmpty);
            }
            // Every secondary item that reaches here is saved with isTimeShown set.
            baseMessage.isTimeShown = true;
            ChatItemMapper.saveItem(baseMessage);
        }
    }

    @Override
    public final void onItemUpdated(BaseMessage baseMessage) {
    }

    @Override
    public final void onItemRemoved(BaseMessage baseMessage) {
        // MessageObserver also calls this to report a final send status. A failed
        // TranslatableMessage refunds its duration as gems, and the gift result is reported on
        // success and failure alike.
        if (baseMessage != null && ChatManager.getInstance().isSecondaryThread(this.messageRoom.thread)) {
            if (baseMessage instanceof TranslatableMessage) {
                if (baseMessage.sendStatus == SendStatus.SendFailed) {
                    updateCharms(((TranslatableMessage) baseMessage).duration, true);
                }
                EventTracker.reportGiftSent("event_send_gift_result", this.streamId, "video", (TranslatableMessage) baseMessage);
            }
            this.inputView.onMaterialItemRemoved(baseMessage);
        }
    }

    @Override
    public final boolean onSendText(String str) {
        // Null or whitespace-only text shows a toast and returns false without sending.
        if (str != null && !TextUtils.isEmpty(str.trim())) {
            ChatManager.getInstance().getMessageSender().sendText(this.messageRoom.thread, str).subscribe(new MessageObserver());
            return true;
        }
        Toast.makeText(this.context, R.string.hh, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public final void onKeyChanged(AppPreferences.PreferenceKey<?> preferenceKey) {
        // Other keys are ignored.
        if (preferenceKey != null && preferenceKey.matches("is_open_translate")) {
            this.translateEnabled = AppPreferences.getInstance().getBooleanDefault("is_open_translate");
        }
    }

    /**
     * A positive i with z true adds gems and always succeeds; with z false gems are deducted only
     * if the balance covers i. E.g. balance 50, i 20: the view shows 30 and true is returned.
     * Balance 10, i 20: false and nothing changes.
     */
    public final boolean updateCharms(int i, boolean z) {
        if (i <= 0) {
            return false;
        }
        if (z) {
            AccountManager.getInstance().addGems(i);
            this.inputView.onCoinsUpdated(AccountManager.getInstance().getGemsBalance());
            return true;
        }
        long gemsBalance = AccountManager.getInstance().getGemsBalance();
        if (gemsBalance < i || gemsBalance <= 0) {
            return false;
        }
        long abs = Math.abs(gemsBalance - i);
        AccountManager.getInstance().deductGems((long) i);
        this.inputView.onCoinsUpdated(abs);
        return true;
    }

    /**
     * z says whether the queue was empty before the new entry; element only reads the head and
     * does not remove it.
     */
    public final void flushPendingStickers(boolean z) {
        if (!this.pendingStickers.isEmpty() && z) {
            this.inputView.onMaterialApply(this.pendingStickers.element());
        }
    }

    @Override
    public void graduatedIndexChanged(int i) {
        // The index is persisted and reported only when it maps to a preset.
        if (applyBeauty(i)) {
            AppPreferences.getInstance().putInt2("selected_beauty_index", i);
            BeautyInfo beautyInfo = getBeautyInfo(i);
            if (beautyInfo != null) {
                EventTracker.reportVideoUseBeauty(beautyInfo.getName());
            }
        }
    }

    private BeautyInfo getBeautyInfo(int i) {
        // Out-of-range indices and a null list give null rather than an exception.
        if (this.beautyInfos == null || i < 0 || i >= this.beautyInfos.size()) {
            return null;
        }
        return this.beautyInfos.get(i);
    }

    public final void restoreSelections() {
        // Runs when "blur_switcher" is off or the role is 1. Role 1 only calls onBeautyChanged,
        // and applies neither the saved beauty nor the sticker. When the switch is on and the role
        // is not 1, nothing happens.
        if (!AppPreferences.getInstance().getBooleanDefault("blur_switcher") || SessionManager.getInstance().getRole() == 1) {
            if (SessionManager.getInstance().getRole() == 1) {
                this.inputView.onBeautyChanged();
                return;
            }
            applyBeauty(AppPreferences.getInstance().getIntDefault("selected_beauty_index"));
            String stringDefault = AppPreferences.getInstance().getStringDefault("selected_sticker_path");
            if (TextUtils.isEmpty(stringDefault)) {
                return;
            }
            LiveStreamManager.getInstance().setStickerPath(stringDefault);
        }
    }

    private boolean applyBeauty(int i) {
        BeautyInfo beautyInfo = getBeautyInfo(i);
        LiveStreamManager liveStreamManager = LiveStreamManager.getInstance();
        // Without a filter engine nothing is applied, but a valid preset still returns true, so
        // the caller persists and reports it anyway.
        if (liveStreamManager.filterEngine != null && beautyInfo != null) {
            liveStreamManager.filterEngine.setFilterParam(6, beautyInfo.getCheek());
            liveStreamManager.filterEngine.setFilterParam(7, beautyInfo.getChin());
            liveStreamManager.filterEngine.setFilterParam(3, beautyInfo.getDermabrasion());
            liveStreamManager.filterEngine.setFilterParam(5, beautyInfo.getEye());
            liveStreamManager.filterEngine.setFilterParam(1, beautyInfo.getRosy());
            liveStreamManager.filterEngine.setFilterParam(4, beautyInfo.getWhite());
            liveStreamManager.setFilterPath(beautyInfo.getFilterMaterial().downloadUrl);
        }
        return beautyInfo != null;
    }

    private void queueSticker(String str) {
        // Empty paths are ignored; only an entry added to an empty queue triggers a drain.
        if (!TextUtils.isEmpty(str)) {
            boolean isEmpty = this.pendingFilePaths.isEmpty();
            this.pendingFilePaths.offer(str);
            drainPendingFiles(isEmpty);
        }
    }

    /**
     * With z false this returns false at once. Otherwise the head is offered without being
     * removed, and the view's answer is returned. If opening it throws, the head is discarded and
     * the next entry is tried; e.g. with [a, b], a failure on a removes a and then offers b.
     */
    public final boolean drainPendingFiles(boolean z) {
        while (z) {
            if (this.pendingFilePaths.isEmpty()) {
                return false;
            }
            try {
                return this.inputView.onMaterialFileReady(new File(this.pendingFilePaths.element()));
            } catch (Exception e) {
                e.printStackTrace();
                this.pendingFilePaths.poll();
                z = true;
            }
        }
        return false;
    }

    /**
     * Remembers the last message the send emitted, so completion or error can report its final
     * status.
     */
    public final class MessageObserver implements Observer {
        private BaseMessage message;

        @Override
        public final void onSubscribe(Disposable disposable) {
        }

        @Override
        public final void onNext(Object obj) {
            BaseMessage baseMessage2 = (BaseMessage) obj;
            BaseMessage baseMessage3 = null;
            // Looks up the emitted message by messageId among the view's selected items: a new
            // message is shown, and one already present only gets its status updated.
            for (int i = 0; i < BaseLivePresenter.this.inputView.getSelectedItems().size(); i++) {
                BaseMessage baseMessage4 = (BaseMessage) BaseLivePresenter.this.inputView.getSelectedItems().get(i);
                if (TextUtils.equals(baseMessage4.messageId, baseMessage2.messageId)) {
                    baseMessage3 = baseMessage4;
                    break;
                }
            }
            if (baseMessage3 == null) {
                BaseLivePresenter.this.showMessage(baseMessage2);
            } else {
                updateStatus(baseMessage2.sendStatus);
            }
            this.message = baseMessage2;
        }

        @Override
        public final void onError(Throwable th) {
            // The status is changed only if some message was emitted first.
            updateStatus(SendStatus.SendFailed);
        }

        @Override
        public final void onComplete() {
            updateStatus(SendStatus.SendSuccess);
        }

        private void updateStatus(SendStatus sendStatus) {
            BaseMessage baseMessage = this.message;
            if (baseMessage != null) {
                baseMessage.sendStatus = sendStatus;
                // Routes the final status through onItemRemoved, which can refund a failed gift
                // and notifies the view.
                BaseLivePresenter.this.onItemRemoved(this.message);
            }
        }
    }

    public static boolean hasEnoughCharms(int i) {
        long gemsBalance = AccountManager.getInstance().getGemsBalance();
        // A zero balance gives false even for i = 0; a negative i also gives false.
        return gemsBalance > 0 && i >= 0 && gemsBalance >= ((long) i);
    }
}
