/*
 * Holds one shared chat connection state and passes each change on to registered listeners. The
 * first state comes from network availability. After that, each matching chat-core event delivered
 * on the main thread replaces it. Listeners are notified only when the event type differs from the
 * stored one, so repeated events of the same type produce no callbacks.
 */
package com.live.videochat.module.login;

import com.live.videochat.App;
import com.live.videochat.utility.DeviceUtils;

import co.weldania.core.ChatCore;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class ChatConnectionManager {
    /**
     * It is iterated directly during dispatch, so listeners must not add or remove entries from
     * inside a callback.
     */
    public List<ConnectionStateListener> listeners = new ArrayList<>();
    /**
     * Last event type seen. It starts as Disconnected, or as Connected if the device had a network
     * when the instance was built.
     */
    EventType connectionState;

    public interface ConnectionStateListener {
        void onConnectionStateChanged(EventType state);
    }

    private ChatConnectionManager() {
        connectionState = EventType.Disconnected;

        if (DeviceUtils.isNetworkAvailable(App.getInstance())) {
            connectionState = EventType.Connected;
        }

        ChatCore.events().sourceOnMain()
                .filter(ChatEvent.filterType(EventType.Connected, EventType.Authenticated, EventType.Disconnected, EventType.connectionClosed, EventType.Reconnecting, EventType.ConnectConflict, EventType.ReconnectNotAuthorized))
                .subscribe(new Consumer<ChatEvent>() {
                    @Override
                    public void accept(ChatEvent event) throws Exception {
                        // Example: two Connected events in a row notify listeners once, and a
                        // Disconnected event that follows notifies them again.
                        if (connectionState != event.type) {
                            connectionState = event.type;
                            if (listeners != null && listeners.size() > 0) {
                                for (ConnectionStateListener l : listeners) {
                                    l.onConnectionStateChanged(event.type);
                                }
                            }
                        }
                    }
                });
    }

    public static final class SingletonHolder {
        /**
         * Built when SingletonHolder is first initialized, which is the first getInstance call, so
         * the event subscription starts at that point.
         */
        private static ChatConnectionManager INSTANCE = new ChatConnectionManager();

        /**
         * 获取单例
         * @return 连接状态管理器
         */
        public static ChatConnectionManager getInstance() {
            return INSTANCE;
        }
    }

}
