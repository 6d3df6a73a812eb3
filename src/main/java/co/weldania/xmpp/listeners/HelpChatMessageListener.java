package co.weldania.xmpp.listeners;

import org.jivesoftware.smack.packet.Message;

/**
 * Receives the chat messages of the help service.
 */
public interface HelpChatMessageListener {
    void processMessage(Message message);
}
