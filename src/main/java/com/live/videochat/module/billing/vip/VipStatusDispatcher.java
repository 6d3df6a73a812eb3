/*
 * Keeps VIP status listeners weakly in a static list and forwards each change to those still
 * reachable, pruning the rest.
 */
package com.live.videochat.module.billing.vip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class VipStatusDispatcher {

    private static List<WeakReference<VipStatusListener>> listeners = new ArrayList<>();

    public interface VipStatusListener {
        void onStatusChanged(boolean status, String productId, String userId);
    }


    public static void addListener(VipStatusListener listener) {
        if (listener != null) {
            final WeakReference<VipStatusListener> ref = new WeakReference<>(listener);
            listeners.add(ref);
        }
    }

    /**
     * Walks backwards so that removing a cleared entry does not shift entries not yet visited. The
     * three arguments are passed through in order, and a listener added twice is called twice.
     */
    public static void notifyStatusChanged(boolean succeed, String status, String userId) {

        // 倒序遍历，顺便移除已被回收的监听
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == null || listeners.get(i).get() == null) {
                listeners.remove(i);
                continue;
            }
            listeners.get(i).get().onStatusChanged(succeed, status, userId);
        }
    }
}
