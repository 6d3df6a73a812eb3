/*
 * Routes messages from the configured help service on an XMPP connection. Each connection gets one
 * manager, created through getInstanceFor and cached in a weak map. Construction registers a
 * synchronous stanza listener for chat, headline and normal messages. When the sender matches the
 * help service name, headline and normal messages carrying a vshow:rank event become a RankingInfo
 * published as a RankingNotify ChatEvent, and chat messages go to every registered
 * HelpChatMessageListener. The listener set is shared between registration calls and the dispatch
 * path.
 */
package co.weldania.xmpp;

import android.text.TextUtils;

import co.weldania.core.ChatCore;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;
import co.weldania.core.types.RankingInfo;
import co.weldania.xmpp.listeners.HelpChatMessageListener;

import io.reactivex.subjects.Subject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.Manager;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.jid.Jid;

/**
 * Handles messages coming from the help service: ranking notifications (headline or
 * normal messages) are published as events, other messages are passed to the
 * registered {@link HelpChatMessageListener}s.
 */
public class XMPPHelpChatManager extends Manager {

    /**
     * One manager per connection; the connection keys are held weakly by the WeakHashMap.
     */
    private static final Map<XMPPConnection, XMPPHelpChatManager> INSTANCES = new WeakHashMap<>();

    public enum MatchMode {
        NONE,
        SUPPLIED_JID,
        BARE_JID,
    }

    private static boolean defaultIsNormalInclude = true;

    private static MatchMode defaultMatchMode = MatchMode.BARE_JID;

    /**
     * Passes only chat, headline and normal messages, so other message types never reach the
     * stanza listener, and every stanza it receives is a Message.
     */
    private final StanzaFilter packetFilter =
            new OrFilter(MessageTypeFilter.CHAT,
                    MessageTypeFilter.HEADLINE,
                    MessageTypeFilter.NORMAL);

    private boolean normalIncluded = defaultIsNormalInclude;

    private MatchMode matchMode = defaultMatchMode;

    /**
     * Copy-on-write set: dispatch iterates a snapshot, so adding or removing listeners during
     * delivery does not disturb it, and duplicates are ignored.
     */
    private Set<HelpChatMessageListener> chatManagerListeners = new CopyOnWriteArraySet<>();

    private Map<MessageListener, StanzaFilter> interceptors = new WeakHashMap<>();

    /**
     * Get the XMPPHelpChatManager instance responsible for a given XMPPConnection.
     *
     * @param connection the connection to analyze.
     * @return the XMPPHelpChatManager linked to the XMPPConnection.
     */
    public static synchronized XMPPHelpChatManager getInstanceFor(XMPPConnection connection) {
        // Synchronized so concurrent callers for one connection share a single instance; the
        // constructor puts itself into INSTANCES before returning.
        XMPPHelpChatManager hcm = INSTANCES.get(connection);

        if (hcm == null)
            hcm = new XMPPHelpChatManager(connection);

        return hcm;
    }

    private XMPPHelpChatManager(XMPPConnection connection) {
        super(connection);

        // Registered as a synchronous listener, so ranking events and listener calls happen in
        // stanza arrival order.
        connection.addSyncStanzaListener(new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) {
                Message msgPacket = (Message)packet;
                //check help message from our help servers
                Jid fromJid = msgPacket.getFrom();
                // The service name is fetched for each stanza, so a changed name applies without
                // re-registering; a null sender is dropped before isFromService reads it.
                if(fromJid == null || !isFromService(fromJid, XMPPManager.shared().getHelpServiceName()))
                    return;

                // Headline and normal messages take the ranking path only; if they lack a usable
                // rank element they are dropped and reach no listener.
                if(Message.Type.headline == msgPacket.getType() || Message.Type.normal == msgPacket.getType()) {
                    // Only the first child of the event element in namespace vshow:rank is
                    // examined.
                    StandardExtensionElement rankElement = (StandardExtensionElement)msgPacket.getExtension("event", "vshow:rank");
                    if (rankElement != null && rankElement.getElements().size() > 0) {
                        StandardExtensionElement content = (StandardExtensionElement) rankElement.getElements().get(0);
                        if (content != null) {
                            RankingInfo info = new RankingInfo();
                            // Compares the element name with the enum names "giver" and
                            // "charming"; any other name leaves the type unknown.
                            if (TextUtils.equals(content.getElementName(), RankingInfo.RankingType.giver.toString())) {
                                info.type = RankingInfo.RankingType.giver;
                            } else if (TextUtils.equals(content.getElementName(), RankingInfo.RankingType.charming.toString())) {
                                info.type = RankingInfo.RankingType.charming;
                            }

                            // Each child named daily sets bit 0x01 and each named weekly sets
                            // 0x02, so both give 0x03; other names are ignored and repeats change
                            // nothing.
                            List<StandardExtensionElement> dailyList = content.getElements();
                            for (StandardExtensionElement element : dailyList) {
                                if (TextUtils.equals(element.getElementName(), "daily")) {
                                    info.periodMask |= 0x01;
                                }
                                if (TextUtils.equals(element.getElementName(), "weekly")) {
                                    info.periodMask |= 0x02;
                                }
                            }
                            //publish the ranking notification event
                            Subject<ChatEvent> sub = ChatCore.events().source();
                            ChatEvent e = new ChatEvent(EventType.RankingNotify);
                            e.rankingInfo = info;
                            sub.onNext(e);
                        }
                    }
                } else {
                    // Chat messages go to every listener on the stanza-processing thread, in
                    // snapshot order.
                    for(HelpChatMessageListener listener : chatManagerListeners) {
                        listener.processMessage(msgPacket);
                    }
                }
            }
        }, packetFilter);

        // Registration happens last, after the stanza listener is attached.
        INSTANCES.put(connection, this);
    }

    private static boolean isFromService(Jid from, String serviceName) {
        if (TextUtils.isEmpty(serviceName))
            return false;
        String jid = from.toString();
        int slash = jid.indexOf('/');
        String bare = slash >= 0 ? jid.substring(0, slash) : jid;
        int at = bare.indexOf('@');
        String domain = at >= 0 ? bare.substring(at + 1) : bare;
        return serviceName.equalsIgnoreCase(bare)
                || serviceName.equalsIgnoreCase(domain)
                || domain.toLowerCase().endsWith("." + serviceName.toLowerCase());
    }



    public void setNormalIncluded(boolean include) {
        normalIncluded = include;
    }

    public boolean isNormalIncluded() {
        return normalIncluded;
    }

    public void setMatchMode(MatchMode matchMode) {
        this.matchMode = matchMode;
    }

    public MatchMode getMatchMode() {
        return this.matchMode;
    }

    /**
     * Can be called while dispatch is running; adding a listener that is already present has no
     * effect.
     */
    public void addChatListener(HelpChatMessageListener listener) {

        chatManagerListeners.add(listener);
    }

    public void removeChatListener(HelpChatMessageListener listener) {
        chatManagerListeners.remove(listener);
    }


    /**
     * Read-only view of the live set: later adds and removes show through, and modifying it throws
     * UnsupportedOperationException.
     */
    public Set<HelpChatMessageListener> getChatListeners() {
        return Collections.unmodifiableSet(chatManagerListeners);
    }


}
