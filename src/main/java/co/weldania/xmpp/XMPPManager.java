/*
 * Keeps one lazily created instance that owns the current XMPPTCPConnection. init() registers
 * process-wide parsers once. login() builds a fresh connection, attaches its listeners and blocks
 * through connect and login; the authenticated callback then opens the user's database, sends
 * available presence and posts Authenticated. Incoming messages flow as follows: chat messages
 * from users and from the help service go through userManager and XMPPMessageParser into stored
 * messages and MessageAdded events, chat states go to the typing manager, pubsub items go to
 * AnchorPublishMessage and roster presence goes to stored users. logout() turns reconnection off,
 * while an unexpected drop asks XMPPReconnectionManager to reconnect.
 */
package co.weldania.xmpp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import co.weldania.core.ChatCore;
import co.weldania.core.ChatSession;
import co.weldania.core.DaoHelper;
import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.User;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;
import co.weldania.core.storage.LocalStorage;
import co.weldania.core.types.PreferenceKeys;
import co.weldania.xmpp.iq.AnchorIQ;
import co.weldania.xmpp.iq.AnchorIQProvider;
import co.weldania.xmpp.iq.AnchorVideoIQ;
import co.weldania.xmpp.iq.AnchorVideoIQProvider;
import co.weldania.xmpp.iq.FollowCountIQ;
import co.weldania.xmpp.iq.FollowIQ;
import co.weldania.xmpp.iq.FollowIQProvider;
import co.weldania.xmpp.iq.FollowQueryIQ;
import co.weldania.xmpp.iq.FollowQueryIQProvider;
import co.weldania.xmpp.iq.FollowStatusIQ;
import co.weldania.xmpp.iq.FriendsMessage;
import co.weldania.xmpp.iq.FriendsMessageElement;
import co.weldania.xmpp.iq.GiftIQ;
import co.weldania.xmpp.iq.GiftIQProvider;
import co.weldania.xmpp.iq.GiftMessage;
import co.weldania.xmpp.iq.MatchExIQ;
import co.weldania.xmpp.iq.MatchExIQProvider;
import co.weldania.xmpp.iq.MatchIQ;
import co.weldania.xmpp.iq.MatchIQProvider;
import co.weldania.xmpp.iq.MatchIQRequestHandler;
import co.weldania.xmpp.iq.ReportMonitorIQ;
import co.weldania.xmpp.iq.ReportMonitorIQProvider;
import co.weldania.xmpp.iq.ReportMonitorMessage;
import co.weldania.xmpp.iq.ReportMonitorMessageElement;
import co.weldania.xmpp.iq.TagIQ;
import co.weldania.xmpp.iq.TagIQProvider;
import co.weldania.xmpp.iq.UnFollowIQ;
import co.weldania.xmpp.listeners.HelpChatMessageListener;
import co.weldania.xmpp.listeners.XMPPCallManagerListener;
import co.weldania.xmpp.pubSub.AnchorPublishMessage;
import co.weldania.xmpp.utils.PresenceHelper;
import co.weldania.xmpp.webrtc.iq.BaseRtcIQParser;
import co.weldania.xmpp.webrtc.iq.BaseRtcIQRequestHandler;
import co.weldania.xmpp.webrtc.iq.BaseRtcInfo;
import co.weldania.xmpp.webrtc.iq.BaseRtcMsgParser;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManager;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.filter.NotFilter;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.chatstates.ChatStateManager;
import org.jivesoftware.smackx.pubsub.EventElement;
import org.jivesoftware.smackx.pubsub.ItemPublishEvent;
import org.jivesoftware.smackx.pubsub.ItemsExtension;
import org.jivesoftware.smackx.pubsub.PayloadItem;
import org.jivesoftware.smackx.pubsub.packet.PubSubNamespace;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;

/**
 * The XMPP connection of the signed-in user: connects and logs in, registers the app's IQ and
 * extension providers, request handlers and stanza listeners, posts the connection's state on the
 * chat event bus and hands dropped connections to XMPPReconnectionManager. The service domains
 * come from the ChatSession config (the xmpp_*_service keys).
 */
public class XMPPManager {

    /**
     * System properties that point the app at a given server (e.g. 127.0.0.1 and 5222 for the
     * local stand-in); without them the server of the jid's domain is looked up in DNS.
     */
    public static final String HOST_PROPERTY = "videochat.xmpp.host";
    /**
     * Read only when HOST_PROPERTY is set. A missing value falls back to 5222, and a non-numeric
     * one makes login throw NumberFormatException before any connection object is built.
     */
    public static final String PORT_PROPERTY = "videochat.xmpp.port";

    private static XMPPManager instance;

    /**
     * Synchronized so that concurrent first calls create only one instance; init() also goes
     * through here.
     */
    public static synchronized XMPPManager shared() {
        if (instance == null) {
            instance = new XMPPManager();
        }
        return instance;
    }

    /**
     * Registers the providers, which every connection uses.
     */
    public static void init() {
        // ProviderManager is static and process-wide, so these registrations serve every later
        // connection. init should run before login so that replies can be parsed into the app's IQ
        // and extension types.
        shared();
        ProviderManager.addIQProvider(AnchorIQ.ELEMENT, AnchorIQ.NAMESPACE, new AnchorIQProvider());
        ProviderManager.addIQProvider(FollowQueryIQ.ELEMENT, FollowQueryIQ.NAMESPACE, new FollowQueryIQProvider());
        FollowIQProvider followProvider = new FollowIQProvider();
        // A single FollowIQProvider instance is registered under the element names of FollowIQ,
        // UnFollowIQ, FollowCountIQ and FollowStatusIQ, all in FollowIQ's namespace, so it
        // receives all four kinds of reply.
        for (String element : new String[]{FollowIQ.ELEMENT, UnFollowIQ.ELEMENT, FollowCountIQ.ELEMENT, FollowStatusIQ.ELEMENT}) {
            ProviderManager.addIQProvider(element, FollowIQ.NAMESPACE, followProvider);
        }
        ProviderManager.addIQProvider(MatchIQ.ELEMENT, MatchIQ.NAMESPACE, new MatchIQProvider());
        // MatchIQ's error element gets its own MatchIQProvider in the same namespace, so error
        // replies are parsed by the same code as normal ones.
        ProviderManager.addIQProvider(MatchIQ.ELEMENT_ERROR, MatchIQ.NAMESPACE, new MatchIQProvider());
        ProviderManager.addIQProvider(MatchExIQ.ELEMENT_EXTRA_USERS, MatchExIQ.NAMESPACE, new MatchExIQProvider());
        ProviderManager.addIQProvider(TagIQ.ELEMENT, TagIQ.NAMESPACE, new TagIQProvider());
        ProviderManager.addIQProvider(ReportMonitorIQ.ELEMENT_QUERY, ReportMonitorIQ.NAMESPACE, new ReportMonitorIQProvider());
        ProviderManager.addIQProvider(GiftIQ.ELEMENT, GiftIQ.NAMESPACE, new GiftIQProvider());
        ProviderManager.addIQProvider(AnchorVideoIQ.ELEMENT, AnchorVideoIQ.NAMESPACE, new AnchorVideoIQProvider());

        ProviderManager.addExtensionProvider(FriendsMessageElement.ELEMENT, FriendsMessageElement.NAMESPACE, new FriendsMessage());
        // GiftIQ's element and namespace are registered twice: as an IQ provider above for IQ
        // replies, and here as a message extension parsed by GiftMessage for gifts that arrive
        // inside messages.
        ProviderManager.addExtensionProvider(GiftIQ.ELEMENT, GiftIQ.NAMESPACE, new GiftMessage());
        ProviderManager.addExtensionProvider(ReportMonitorMessageElement.ELEMENT, ReportMonitorMessageElement.NAMESPACE, new ReportMonitorMessage());
    }

    /**
     * Used as the resource part of the full jid at login; changing it only affects later logins.
     */
    public String resource = "android";

    public final XMPPUserManager userManager = new XMPPUserManager();

    private final XMPPTypingIndicatorManager typingIndicatorManager = new XMPPTypingIndicatorManager();

    /**
     * Null before the first login, after logout and after a failed login. roster() and
     * chatStateManager() pass it to Smack as it is, while helpChatManager() returns null for it.
     */
    private XMPPTCPConnection connection;

    /** The user whose database is open. */
    private String databaseUser;

    public AbstractXMPPConnection getConnection() {
        return connection;
    }

    public Roster roster() {
        return Roster.getInstanceFor(connection);
    }

    public ChatStateManager chatStateManager() {
        return ChatStateManager.getInstance(connection);
    }

    public XMPPHelpChatManager helpChatManager() {
        return connection == null ? null : XMPPHelpChatManager.getInstanceFor(connection);
    }

    /**
     * Returns null when ChatSession has no config or the key is absent. Each get*ServiceName below
     * looks up its own key anew on every call, so a changed config takes effect at the next
     * lookup.
     */
    private static String service(String key) {
        Bundle config = ChatSession.getConfig();
        return config == null ? null : config.getString(key);
    }

    public String getHelpServiceName() {
        return service("xmpp_help_service");
    }

    public String getPushServiceName() {
        return service("xmpp_push_service");
    }

    public String getPubSubServiceName() {
        return service("xmpp_pubsub_service");
    }

    public String getReportServiceName() {
        return service("xmpp_report_service");
    }

    public String getGiftServiceName() {
        return service("xmpp_gift_service");
    }

    public String getFollowServiceName() {
        return service("xmpp_follow_service");
    }

    public String getAnchorVideoServiceName() {
        return service("xmpp_anchorvideo_service");
    }

    public String getAnchorListServiceName() {
        return service("xmpp_anchorlist_service");
    }

    public String getVideoServiceName() {
        return service("xmpp_video_service");
    }

    public String getUploadServiceName() {
        return service("xmpp_upload_service");
    }

    /**
     * Connects to the domain's server (or the one HOST_PROPERTY names) and logs in; blocks until
     * done. A previous connection is closed first. On success the user's database is open, the
     * user is the current one and reconnection is enabled.
     */
    public synchronized void login(String username, String domain, String password) throws Exception {
        // Drops any previous connection first, which also stops reconnection and the anchor
        // heartbeat, so the old connection is not left running beside the new one.
        logout();
        XMPPTCPConnectionConfiguration.Builder config = XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(username, password)
                .setXmppDomain(domain)
                .setResource(resource)
                // the available presence goes out once the database is ready (see authenticated)
                .setSendPresence(false);
        // InetAddress.getByName may block on a DNS lookup for a host name, and it throws
        // UnknownHostException before any connection object is built.
        String host = System.getProperty(HOST_PROPERTY);
        if (!TextUtils.isEmpty(host)) {
            config.setHostAddress(InetAddress.getByName(host)).setPort(Integer.parseInt(System.getProperty(PORT_PROPERTY, "5222")));
        }
        connection = new XMPPTCPConnection(config.build());
        // Reset so that the new connection's authenticated callback reopens the database even when
        // the same user logs in again, because openDatabase skips its work when databaseUser
        // already matches.
        databaseUser = null;
        // Listeners are attached before connect so that the connected and authenticated callbacks
        // of this very login are received.
        addListeners(connection);
        try {
            // connect() returns the connection itself, so login() chains onto it; both calls block
            // until they finish.
            connection.connect().login();
        } catch (Exception e) {
            // On any failure the half-open connection is closed and the field cleared before
            // rethrowing, so the caller sees the error and getConnection() returns null.
            connection.disconnect();
            connection = null;
            throw e;
        }
        // Reached only after a successful login. It undoes what logout() set: the session is no
        // longer done, and XMPPReconnectionManager may reconnect after a later drop.
        XMPPReconnectionManager.share().setDone(false);
        XMPPReconnectionManager.share().setEnableReconnect(true);
    }

    /**
     * Closes the connection without reconnecting; the user's database stays open.
     */
    public synchronized void logout() {
        // Does nothing when there is no connection. Reconnection is switched off and marked done,
        // and the heartbeat cancelled, before the socket is closed.
        if (connection != null) {
            XMPPReconnectionManager.share().setEnableReconnect(false);
            XMPPReconnectionManager.share().setDone(true);
            AnchorOnlineHeartBeat.share().enableBeat(false);
            connection.disconnect();
            connection = null;
        }
    }

    private void addListeners(final XMPPTCPConnection connection) {
        // Maps Smack's connection life cycle onto chat events; only an error drop that is not a
        // conflict asks for reconnection.
        connection.addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void connected(XMPPConnection c) {
                post(EventType.Connected);
            }

            @Override
            public void authenticated(XMPPConnection c, boolean resumed) {
                // The logged-in user's bare jid chooses the database. This happens before presence
                // is sent because login turned Smack's own presence off. On a resumed stream for
                // the same user, openDatabase returns at once.
                openDatabase(c.getUser().asBareJid().toString());
                try {
                    // A failed presence send is only printed; Authenticated is still posted.
                    c.sendStanza(new Presence(Presence.Type.available));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                post(EventType.Authenticated);
            }

            @Override
            public void connectionClosed() {
                post(EventType.connectionClosed);
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                // Any other error, including one that is not a stream error such as a socket
                // failure, falls through to Disconnected and a reconnect.
                if (e instanceof XMPPException.StreamErrorException
                        && ((XMPPException.StreamErrorException) e).getStreamError().getCondition() == StreamError.Condition.conflict) {
                    // signed in elsewhere: no reconnection
                    post(EventType.ConnectConflict);
                    return;
                }
                post(EventType.Disconnected);
                // Disconnected is posted first, then XMPPReconnectionManager is asked to bring the
                // connection back; the conflict case above never gets here.
                XMPPReconnectionManager.share().reconnect();
            }

            @Override
            public void reconnectingIn(int seconds) {
                post(EventType.Reconnecting);
            }
        });

        // Request handlers are bound to this connection, unlike the providers in init(), so they
        // are added again for each new connection.
        connection.registerIQRequestHandler(new MatchIQRequestHandler());

        StanzaFilter help = new StanzaFilter() {
            @Override
            public boolean accept(Stanza stanza) {
                String service = getHelpServiceName();
                return service != null && stanza.getFrom() != null && stanza.getFrom().toString().contains(service);
            }
        };
        // Stores chat-type messages that have a body, unless the help filter matches them;
        // messages from the help service are left to the XMPPHelpChatManager listener below.
        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) {
                storeMessage((Message) packet);
            }
        }, new AndFilter(MessageTypeFilter.CHAT, MessageWithBodiesFilter.INSTANCE, new NotFilter(help)));

        // Any message with a chat-state extension, with or without a body, goes to the typing
        // manager together with the sender's stored User, which may be null for an unknown sender.
        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) {
                Message message = (Message) packet;
                // A DAO session is started on this listener thread before the lookup; the presence
                // listener does the same.
                DaoHelper.startSession();
                typingIndicatorManager.handleMessage(message, DaoHelper.getUser(message.getFrom().asBareJid().toString()));
            }
        }, new AndFilter(StanzaTypeFilter.MESSAGE, new StanzaExtensionFilter(ChatStateManager.NAMESPACE)));

        // Handles PubSub event notifications. Only items events are handled; purges and other
        // event kinds are ignored.
        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) {
                EventElement event = packet.getExtension("event", PubSubNamespace.EVENT.getXmlns());
                if (event.getEvent() instanceof ItemsExtension) {
                    ItemsExtension items = (ItemsExtension) event.getEvent();
                    List<PayloadItem> published = new ArrayList<>();
                    // Only PayloadItem entries are kept; other item kinds, such as retractions,
                    // are dropped before the node's items are passed on.
                    for (Object item : items.getItems()) {
                        if (item instanceof PayloadItem) {
                            published.add((PayloadItem) item);
                        }
                    }
                    AnchorPublishMessage.handlePublishedItems(new ItemPublishEvent<>(items.getNode(), published));
                }
            }
        }, new AndFilter(StanzaTypeFilter.MESSAGE, new StanzaExtensionFilter("event", PubSubNamespace.EVENT.getXmlns())));

        // Only help-service messages with a body are stored, so chat-state-only messages reach
        // just the typing listener.
        XMPPHelpChatManager.getInstanceFor(connection).addChatListener(new HelpChatMessageListener() {
            @Override
            public void processMessage(Message message) {
                if (message.getBody() != null) {
                    storeMessage(message);
                }
            }
        });

        // Only presence changes matter. A known user's stored record is updated from the presence,
        // an unknown sender is ignored, and an update failure is printed without stopping the
        // listener.
        Roster.getInstanceFor(connection).addRosterListener(new RosterListener() {
            @Override
            public void entriesAdded(Collection<Jid> addresses) {
            }

            @Override
            public void entriesUpdated(Collection<Jid> addresses) {
            }

            @Override
            public void entriesDeleted(Collection<Jid> addresses) {
            }

            @Override
            public void presenceChanged(Presence presence) {
                DaoHelper.startSession();
                User user = DaoHelper.getUser(presence.getFrom().asBareJid().toString());
                if (user != null) {
                    try {
                        PresenceHelper.updateUserFromPresence(user, presence);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Runs once per login, after the other listeners. The provider registrations inside it
        // repeat each time and replace the same ProviderManager entries.
        registerCallSignalling(connection);
    }

    /**
     * The call signalling (co.weldania.xmpp.webrtc) registers its IQ providers, request handlers
     * and listeners here.
     */
    private void registerCallSignalling(XMPPTCPConnection connection) {
        // vhub IQs from the hub, and its replies (vshow:vhub-result) to the calls' own IQs
        ProviderManager.addIQProvider(BaseRtcInfo.BASE_ELEMENT, BaseRtcInfo.BASE_NAMESPACE, new BaseRtcIQParser());
        ProviderManager.addIQProvider(BaseRtcInfo.BASE_ELEMENT, BaseRtcInfo.BASE_RESULT_NAMESPACE, new BaseRtcIQParser());
        // CallIn and CallError come as message extensions
        ProviderManager.addExtensionProvider(BaseRtcInfo.BASE_ELEMENT, BaseRtcInfo.BASE_NAMESPACE, new BaseRtcMsgParser());
        // Bound to this connection, so it is registered again for each new one.
        connection.registerIQRequestHandler(new BaseRtcIQRequestHandler());
        // A new XMPPCallManagerListener is set on the shared call manager at every login.
        XMPPCallManager.shared().setCallManagerListener(new XMPPCallManagerListener());
    }

    /**
     * Stores an incoming chat message and posts MessageAdded; the sender is loaded (and stored)
     * first, since the parser links it to the thread.
     */
    private void storeMessage(final Message message) {
        // The sender's bare jid is loaded first, and the stanza is parsed only after that Single
        // succeeds. If the user load fails, the message is neither parsed nor announced and only
        // the error is printed.
        userManager.loadUserFromJid(message.getFrom().asBareJid())
                .flatMap(new Function<User, SingleSource<co.weldania.core.dao.Message>>() {
                    @Override
                    public SingleSource<co.weldania.core.dao.Message> apply(User user) {
                        // The loaded User is not passed on; this step only makes the load happen
                        // before the parse.
                        return XMPPMessageParser.parse(message);
                    }
                })
                .subscribe(new Consumer<co.weldania.core.dao.Message>() {
                    @Override
                    public void accept(co.weldania.core.dao.Message stored) {
                        // The event is built from the stored message and the thread it was linked
                        // to.
                        ChatCore.events().source().onNext(ChatEvent.messageAdded(stored.getThread(), stored));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // a message the parser skips (own, repeated) ends here as well
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Makes jid the current user: its id is stored, its database (named after the jid's local
     * part) opened and its User row made when missing, from the account's vCard on the server
     * (the name the account has), else with the jid's local part as the name.
     */
    private synchronized void openDatabase(String jid) {
        // Returns at once when this jid's database is already open, for example on a resumed
        // stream; login() clears databaseUser, so a fresh login goes through the steps below.
        if (jid.equals(databaseUser)) {
            return;
        }
        // commit() writes synchronously, so the current-user id is saved before the database is
        // opened.
        LocalStorage.shared().preferences().edit().putString(PreferenceKeys.currentUserIdKey, jid).commit();
        // The context comes from ChatSession, not from LocalStorage's own weak reference.
        Context context = ChatSession.getInstance().contextRef.get();
        // The database name is the text before the first '@'; for example, u1@host opens a
        // database named u1.
        DaoCore.init(context, jid.substring(0, jid.indexOf('@')));
        // A missing User row is filled from the server's vCard, and this callback blocks until
        // that reply arrives. Any failure of the lookup falls back to a bare row.
        if (DaoHelper.getUser(jid) == null) {
            try {
                userManager.updateUserFromVCard(JidCreate.bareFrom(jid)).blockingGet();
            } catch (Exception e) {
                // In the fallback row the entity id is the full bare jid and the name is its local
                // part, so for u1@host the name is u1.
                User user = new User();
                user.setEntityID(jid);
                user.setName(jid.substring(0, jid.indexOf('@')));
                DaoCore.createEntity(user);
            }
        }
        // Set last, so if a step above throws, databaseUser stays unchanged and the next
        // authenticated callback tries again.
        databaseUser = jid;
    }

    /**
     * Posts an event carrying only its type on the shared chat event bus; every connection-state
     * change above reaches subscribers this way.
     */
    private static void post(EventType type) {
        ChatCore.events().source().onNext(new ChatEvent(type));
    }
}
