package co.weldania.xmpp.handlers;

import co.weldania.core.BaseNetworkAdapter;
import co.weldania.core.ChatCore;
import co.weldania.core.handlers.SearchHandler;
import co.weldania.core.handlers.TypingIndicatorHandler;
import co.weldania.xmpp.XMPPMessageSender;
import co.weldania.xmpp.XMPPPushHandler;
import co.weldania.xmpp.XMPPUploadHandler;

/**
 * The chat SDK's handlers over XMPP; messages the thread handler stores are sent by
 * XMPPMessageSender.
 */
public class XMPPNetworkAdapter extends BaseNetworkAdapter {

    /** Typing states (XEP-0085) and user search (XEP-0055), which the base adapter has no place for. */
    public final TypingIndicatorHandler typing = new XMPPTypingIndicatorHandler();
    public final SearchHandler search = new XMPPSearchHandler();

    public XMPPNetworkAdapter() {
        core = new XMPPCoreHandler();
        auth = new XMPPAuthenticationHandler();
        webIQ = new XMPPWebIQHandler();
        upload = new XMPPUploadHandler();
        push = new XMPPPushHandler();
        ChatCore.threadManager().sender = new XMPPMessageSender();
    }
}
