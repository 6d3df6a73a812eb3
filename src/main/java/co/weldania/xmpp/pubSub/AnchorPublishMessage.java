/*
 * Dispatches items from a pubsub publish event to one of two consumers, according to each
 * payload's root element. Each payload is serialized back to XML and re-parsed. A "message" root
 * becomes a Smack Message handed to every help-chat listener. Any other root goes to parseItem,
 * which extracts a JID and presence and posts an AnchorStatusNotify event on the ChatCore event
 * subject. Failures are caught per item, so one bad payload does not stop the rest.
 */
package co.weldania.xmpp.pubSub;

import android.text.TextUtils;

import co.weldania.core.ChatCore;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;
import co.weldania.core.types.Presence2;
import co.weldania.core.types.RosterEntry2;
import co.weldania.xmpp.XMPPManager;
import co.weldania.xmpp.listeners.HelpChatMessageListener;

import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.util.Collection;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.pubsub.ItemPublishEvent;
import org.jivesoftware.smackx.pubsub.PayloadItem;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 推送消息解析
 * 指定主播状态更新
 * 求助频道消息更新
 */
public class AnchorPublishMessage{

    public static void handlePublishedItems(ItemPublishEvent<PayloadItem> items)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(" item.size:").append(items.getItems().size());

        final int count = items.getItems().size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                final PayloadItem item = items.getItems().get(i);

                // Null items and items without a payload are skipped silently.
                if(item !=null && item.getPayload() != null) {

                    builder.append(" item:").append(item.getPayload().toXML());
                    try {
                        // The parser comes back positioned at the payload's root element, so
                        // getName right after it tells which branch applies.
                        final XmlPullParser parser = PacketParserUtils.getParserFor(String.valueOf(item.getPayload().toXML()));
                        if(TextUtils.equals(parser.getName(),"message")) {
                            Message message = PacketParserUtils.parseMessage(parser);

                            // With no help-chat manager present, message payloads are parsed and
                            // then dropped.
                            if(XMPPManager.shared().helpChatManager() != null) {
                                // The pubsub item ID becomes the stanza ID, so listeners see the
                                // item's identity rather than whatever the payload carried.
                                message.setStanzaId(item.getId());
                                Collection<HelpChatMessageListener> listeners = XMPPManager.shared().helpChatManager().getChatListeners();
                                for (HelpChatMessageListener listener : listeners) {
                                    listener.processMessage(message);
                                }
                            }

                        }
                        else {
                            parseItem(parser, parser.getDepth());
                        }
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * contentDepth is the root element's depth. The do-while advances at least once and stops when
     * the parser's depth comes back to that value. Along the way, the "from" attribute of a
     * presence element is taken as the JID and the text of a status element as the presence.
     */
    private static void parseItem(final XmlPullParser parser,int contentDepth){

        try {
            final RosterEntry2 rosterEntry = new RosterEntry2();

            do{
                switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    if (TextUtils.equals(name, "presence")) {
                        rosterEntry.jid = parser.getAttributeValue(null, "from");
                    }
                    else if ((TextUtils.equals(name, "status"))) {
                        // The status text must match a Presence2 name. If valueOf throws, the
                        // catch below swallows it and no event is sent.
                        rosterEntry.presence = Presence2.valueOf(parser.nextText());
                    }
                    break;

                default:
                    break;
            }

            parser.next();
            }while (parser.getDepth() != contentDepth);

            // An event goes out only when a presence element with a non-empty "from" was seen. The
            // presence may still be null if no status element appeared.
            if (! TextUtils.isEmpty(rosterEntry.jid) )
            {

                Subject<ChatEvent> chatEventObservable = ChatCore.events().source();
                ChatEvent chatEvent = new ChatEvent( EventType.AnchorStatusNotify );
                chatEvent.data = rosterEntry;

                chatEventObservable.onNext( chatEvent );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
