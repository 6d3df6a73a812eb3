/*
 * Subscribes to or unsubscribes from a named push channel, each returning a boolean.
 */
package co.weldania.core.handlers;

public interface PushHandler {
    boolean subscribeToPushChannel(String channel);

    boolean unsubscribeToPushChannel(String channel);
}
