/*
 * Listens to the chat SDK's event stream on the main thread and turns new messages, anchor-online
 * statuses and ranking changes into system notifications. handleEvent filters each event, builds a
 * string map of title, body, action and sometimes caller and home index, and passes it to
 * loadAvatarAndNotify, which fetches a round avatar and then calls showNotification.
 * showNotification packs the map into the click broadcast's extras and derives a notification id
 * from the caller or action, so a later notification with the same key replaces the earlier one.
 * Static helpers build and cancel the continue-video-chat notification by that same fixed id.
 */
package com.live.videochat.module.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import co.weldania.core.DaoHelper;
import co.weldania.core.dao.Message;
import co.weldania.core.dao.User;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;
import co.weldania.core.threads.ThreadType;
import co.weldania.core.types.Presence2;
import co.weldania.core.types.RankingInfo;
import co.weldania.core.types.RosterEntry2;
import co.weldania.core.ChatCore;

import com.live.videochat.App;
import com.live.videochat.model.UserProfile;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.session.ChatItemMapper;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.messages.manager.ThreadUtils;
import com.live.videochat.utility.Callback2;
import com.live.videochat.utility.DeviceUtils;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that turns chat SDK events into system notifications. Nothing is shown while
 * ChatManager has a primary chat or when the current user sent the message. Setting
 * suppressed stops message notifications only; anchor and ranking notifications still appear.
 */
public class NotificationHelper {
    private static volatile NotificationHelper instance = null;
    public boolean suppressed = false;

    /**
     * Private: the subscription is made once, when getInstance first builds the singleton, and its
     * Disposable is not kept, so it stays active for the life of the process.
     */
    private NotificationHelper() {
        ChatCore.events().sourceOnMain().filter(ChatEvent.filterType(EventType.MessageAdded, EventType.AnchorStatusNotify, EventType.RankingNotify)).filter(new Predicate<ChatEvent>() {
            @Override
            public boolean test(ChatEvent event) throws Exception {
                // Only messages have a thread; anchor and ranking events carry none.
                return event.type != EventType.MessageAdded
                        || ChatEvent.filterThreadType(ThreadType.Private | ThreadType.HelpService).test(event);
            }
        }).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) {
                try {
                    // Catching here keeps one bad event off RxJava's error path, which would end
                    // the subscription and stop every later notification.
                    NotificationHelper.this.handleEvent((ChatEvent) obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer() {
            @Override
            public final void accept(Object obj) {
                // errors from the event stream are ignored
            }
        });
    }

    /**
     * Double-checked locking on the volatile field lets only one instance, and so one
     * subscription, be created even when called from several threads.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    private synchronized void handleEvent(ChatEvent event) {
        // Gate shared by every event type: nothing is shown while ChatManager has a primary chat
        // or when the event's message came from the current user; events without a message or
        // sender pass this test.
        if (event != null && ChatManager.getInstance().primaryChat == null && (event.message == null || event.message.getSender() == null || !event.message.getSender().isMe())) {
            if (event.type == EventType.MessageAdded) {
                // Message notifications also need a thread, ChatManager enabled and suppressed
                // false.
                if (!suppressed && event.thread != null && ChatManager.getInstance().enabled && event.message != null) {
                    Message message = event.message;
                    int type = message.getType().intValue();
                    // messages of type 10, 11 and 12 never raise a notification
                    boolean skippedType = type == 10 || type == 11 || type == 12;
                    if (!skippedType && event.message.getSender() != null && !event.message.getSender().isMe()) {
                        co.weldania.core.dao.Thread thread = event.thread;
                        // The mapped item decides the body: the original, untranslated text for
                        // received text, a fixed resource string for voice, video call, picture,
                        // sticker or gift, and empty for any other or unmapped item.
                        BaseMessage baseMessage = ChatItemMapper.createItem(event.message);
                        String body;
                        if (baseMessage != null) {
                            switch (baseMessage.type) {
                                case ReceivedText:
                                    body = ((TranslatedMessage) baseMessage).originalText;
                                    break;
                                case ReceivedVoice:
                                    body = App.getInstance().getResources().getString(R.string.pt);
                                    break;
                                case ReceivedVideoCall:
                                    body = App.getInstance().getResources().getString(R.string.p7);
                                    break;
                                case ReceivedPicture:
                                    body = App.getInstance().getResources().getString(R.string.gn);
                                    break;
                                case ReceivedSticker:
                                    body = App.getInstance().getResources().getString(R.string.nj);
                                    break;
                                case ReceivedGift:
                                    body = App.getInstance().getResources().getString(R.string.fv);
                                    break;
                                default:
                                    body = "";
                                    break;
                            }
                        } else {
                            body = "";
                        }
                        // An empty body, such as a received text whose originalText is empty,
                        // drops the notification; so does a thread with no user profile.
                        if (!TextUtils.isEmpty(body)) {
                            UserProfile profile = ThreadUtils.getThreadUserProfile(thread);
                            if (profile != null) {
                                String jId = profile.getJId();
                                Map<String, String> map = buildNotifyMap(profile.getName(), NotifyAction.XMPP_ACTION_MESSAGE_ADD.toString(), body);
                                // The caller key picks both the avatar and the notification id, so
                                // messages from one user replace each other rather than stacking.
                                map.put("notify_caller", jId);
                                loadAvatarAndNotify(map);
                            }
                        }
                    }
                }
            } else if (event.type == EventType.AnchorStatusNotify) {
                RosterEntry2 status = event.data;
                // Only an online presence with a non-empty jid is announced.
                if (status != null && status.presence == Presence2.online && !TextUtils.isEmpty(status.jid)) {
                    String jid = status.jid;
                    // Opens the DAO session before reading the local user; a user missing locally
                    // is loaded from the core, and if that also yields null nothing is shown.
                    DaoHelper.startSession();
                    User user = DaoHelper.getUser(jid);
                    if (user == null) {
                        user = ChatCore.getCore().loadUserFromJid(jid);
                    }
                    if (user != null) {
                        String entityID = user.getEntityID();
                        // Title is a fixed string and the body formats the user's name into
                        // R.string.br; the entity id, not the jid, becomes the caller key.
                        Map<String, String> map = buildNotifyMap(App.getInstance().getResources().getString(R.string.bs), NotifyAction.XMPP_ACTION_ANCHOR_ONLINE.toString(), App.getInstance().getResources().getString(R.string.br, user.getName()));
                        map.put("notify_caller", entityID);
                        loadAvatarAndNotify(map);
                    }
                }
            } else if (event.type == EventType.RankingNotify && event.rankingInfo != null) {
                RankingInfo ranking = event.rankingInfo;
                RankingInfo.RankingType rankingType = ranking.type;
                // Charming and giver rankings share title and body strings and differ only in
                // action; other ranking types are ignored. With no caller key, the avatar load
                // gets an empty jid and the id comes from the action, so each ranking type keeps a
                // single notification.
                if (rankingType == RankingInfo.RankingType.charming) {
                    loadAvatarAndNotify(buildNotifyMapWithIndex(getRankingPeriodName(ranking), App.getInstance().getResources().getString(R.string.j0), NotifyAction.XMPP_ACTION_CHARMING.toString(), App.getInstance().getResources().getString(R.string.j1)));
                } else if (rankingType == RankingInfo.RankingType.giver) {
                    loadAvatarAndNotify(buildNotifyMapWithIndex(getRankingPeriodName(ranking), App.getInstance().getResources().getString(R.string.j0), NotifyAction.XMPP_ACTION_TOP_GIVER.toString(), App.getInstance().getResources().getString(R.string.j1)));
                }
            }
        }
    }

    private static String getRankingPeriodName(RankingInfo info) {
        int i = info.periodMask;
        // periodMask 2 gives weekly; every other value, 1 included, gives daily, so a mask of 4
        // also yields daily.
        return i != 1 ? i != 2 ? "daily" : "weekly" : "daily";
    }

    /**
     * Keys read back by showNotification and copied into the click intent's extras; notify_context
     * holds the body text.
     */
    private static Map<String, String> buildNotifyMap(String title, String action, String body) {
        HashMap hashMap = new HashMap();
        hashMap.put("notify_action", action);
        hashMap.put("notify_title", title);
        hashMap.put("notify_context", body);
        return hashMap;
    }

    private static Map<String, String> buildNotifyMapWithIndex(String index, String title, String action, String body) {
        Map<String, String> buildNotifyMap = buildNotifyMap(title, action, body);
        // Adds the ranking period name so it travels in the click broadcast's extras.
        buildNotifyMap.put("notify_home_index", index);
        return buildNotifyMap;
    }

    /**
     * Returns false only for a null or empty map; true means the 48 dp avatar load was started,
     * with R.mipmap.a passed as fallback, and the notification is posted later from its callback,
     * a null bitmap just leaving out the large icon.
     */
    private boolean loadAvatarAndNotify(final Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return false;
        }
        UIHelper.loadCircleAvatarFromJid(map.containsKey("notify_caller") ? map.get("notify_caller") : "", DeviceUtils.dpToPx(App.getInstance(), 48), R.mipmap.a, new Callback2() {
            @Override
            public final void onResult(Object obj) {
                showNotification(map, (Bitmap) obj);
            }
        });
        return true;
    }

    public static boolean showNotification(Map<String, String> map, Bitmap bitmap) {
        // Request codes come from uptime cast to int, so successive notifications get distinct
        // PendingIntents. The delete intent uses code + 1 so it never shares the click intent's
        // code.
        int uptimeMillis = (int) SystemClock.uptimeMillis();
        Intent intent = new Intent("com.meet.videochat.action.notify_click");
        intent.putExtras(toBundle(map));
        PendingIntent broadcast = PendingIntent.getBroadcast(App.getInstance().getApplicationContext(), uptimeMillis, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Intent intent2 = new Intent("com.meet.videochat.action.notify_delete");
        PendingIntent broadcast2 = PendingIntent.getBroadcast(App.getInstance().getApplicationContext(), uptimeMillis + 1, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance().getApplicationContext());
        builder.setContentTitle(map.get("notify_title")).setContentText(map.get("notify_context"));
        builder.setContentIntent(broadcast);
        builder.setDeleteIntent(broadcast2);
        builder.setWhen(System.currentTimeMillis());
        // Only the first post under an id sounds and vibrates; posts that replace a showing
        // notification stay silent.
        builder.setOnlyAlertOnce(true);
        // Type 2 is RingtoneManager.TYPE_NOTIFICATION, and stream -1 keeps the default stream.
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        builder.setSound(defaultUri, -1);
        builder.setSmallIcon(R.drawable.l0);
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        Notification notification = builder.build();
        // 16 is FLAG_AUTO_CANCEL, so a tap dismisses the notification; plain assignment replaces
        // any flags build() had set.
        notification.flags = 16;
        // 2 is DEFAULT_VIBRATE, added to whatever defaults the builder set.
        notification.defaults |= 2;
        NotificationManager notificationManager = getNotificationManager();
        if (notificationManager != null) {
            // A caller gives abs(caller.hashCode()), or 1002 when the caller is empty; without a
            // caller the action's hashCode is used, and with neither 1002. The continue action
            // always takes its fixed id so cancelContinueNotification can find it.
            int notificationId = map.containsKey("notify_caller") ? getNotificationIdForKey(map.get("notify_caller")) : map.containsKey("notify_action") ? map.get("notify_action").hashCode() : 1002;
            if (map.containsKey("notify_action") && TextUtils.equals(map.get("notify_action"), NotifyAction.VIDEO_CHAT_CONTINUE.toString())) {
                notificationId = getContinueNotificationId();
            }
            notificationManager.notify(notificationId, notification);
        }
        // Reports only whether a NotificationManager was available, not whether the notification
        // was displayed.
        return notificationManager != null;
    }

    /**
     * Every entry becomes a string extra under its own key, so the click broadcast carries the
     * whole map.
     */
    private static Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (String str : map.keySet()) {
            bundle.putString(str, map.get(str));
        }
        return bundle;
    }

    public static int getNotificationIdForKey(String key) {
        // Null and empty keys share id 1002, the same fallback showNotification uses when the map
        // has neither caller nor action.
        if (TextUtils.isEmpty(key)) {
            return 1002;
        }
        return Math.abs(key.hashCode());
    }

    public static NotificationManager getNotificationManager() {
        return (NotificationManager) App.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Cancels by the id showNotification gives every VIDEO_CHAT_CONTINUE notification; failures
     * are printed and swallowed.
     */
    public static void cancelContinueNotification() {
        int continueNotificationId = getContinueNotificationId();
        try {
            NotificationManager notificationManager = getNotificationManager();
            if (notificationManager != null) {
                notificationManager.cancel(continueNotificationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every notification this app has posted, not only those built here; failures are
     * printed and swallowed.
     */
    public static void cancelAllNotifications() {
        try {
            NotificationManager notificationManager = getNotificationManager();
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int getContinueNotificationId() {
        return NotifyAction.VIDEO_CHAT_CONTINUE.toString().hashCode();
    }

    /**
     * Map for the continue-video-chat notification; its action forces the fixed continue id, and
     * callerId is used to load the avatar.
     */
    public static Map<String, String> buildContinueMap(String title, String callerId) {
        Map<String, String> map = new HashMap<>();
        map.put("notify_title", title);
        map.put("notify_caller", callerId);
        map.put("notify_context", App.getInstance().getResources().getString(R.string.iz));
        map.put("notify_action", NotifyAction.VIDEO_CHAT_CONTINUE.toString());
        return map;
    }
}
