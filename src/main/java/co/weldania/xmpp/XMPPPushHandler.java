/*
 * Satisfies the PushHandler interface without any push support: subscribing and unsubscribing
 * always return false, and pushToChannels ignores its arguments.
 */
package co.weldania.xmpp;

import co.weldania.core.handlers.PushHandler;

import java.util.Collection;

import org.json.JSONObject;

public class XMPPPushHandler implements PushHandler {
    @Override
    public boolean subscribeToPushChannel(String channel) {
        return false;
    }

    @Override
    public boolean unsubscribeToPushChannel(String channel) {
        return false;
    }

    public void pushToChannels(Collection<String> channels, JSONObject data) {

    }
}
