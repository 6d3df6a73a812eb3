// Stand-in for the app's call signalling service on the XMPP server (the vshow:vhub IQs and
// messages), which no stock server has: an external component (XEP-0114) of prosody. It opens a
// session for a SessionRequest (keeping the sid the caller proposes), sends CallIn to the callee
// once the caller says CallReady, answers CallCheck, and on CallAccept gives both parties the ICE
// servers and their roles in PeerAnswered (the caller makes the offer). It relays the numbered
// WebRTCContent messages (naming the sender as rtcjid), Blur, Recognition, SessionTerminate and
// SessionFail to the other party, turns a reject or cancel into CallError for the other party, and
// ends with CallError "timeout" a session that is not answered and connected within the ring
// timeout or, once connected, goes without a heartbeat for the heartbeat timeout.
package com.live.videochat.stubs.xmpp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Speaks the component protocol itself over one socket. start writes the stream header, reads the
 * server's stream id and answers with the SHA-1 hex of that id plus the secret. It then hands the
 * reader to a daemon thread that parses each top-level stanza into a DOM element for onStanza,
 * while a single scheduled thread runs endExpiredSessions every 500 ms. Both threads share the
 * sessions map and write through the synchronized send, so start must run before anything is sent.
 * stop ends the sweeper and closes the stream.
 */
public class CallSignalingComponent {
    static final String NS = "vshow:vhub";
    static final String NS_RESULT = "vshow:vhub-result";

    private static final class Session {
        String sid, caller, callee, type, streams;
        String callerJid, calleeJid;
        boolean ringing;
        long deadline;
    }

    private final String domain;
    private final String host;
    private final int port;
    private final String secret;
    private final long ringTimeoutMs;
    private final long heartbeatTimeoutMs;
    private final List<String> iceServers;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private Socket socket;
    private Writer out;
    private ScheduledExecutorService sweeper;

    /**
     * iceServers: STUN/TURN urls handed to both parties (TURN as url|user|password).
     */
    public CallSignalingComponent(String domain, String host, int port, String secret,
                                  long ringTimeoutMs, long heartbeatTimeoutMs, List<String> iceServers) {
        this.domain = domain;
        this.host = host;
        this.port = port;
        this.secret = secret;
        this.ringTimeoutMs = ringTimeoutMs;
        this.heartbeatTimeoutMs = heartbeatTimeoutMs;
        this.iceServers = iceServers;
    }

    /**
     * Connects to the server's component port, authenticates, then serves on its own threads.
     */
    public synchronized void start() throws Exception {
        socket = new Socket(host, port);
        out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        send("<stream:stream xmlns='jabber:component:accept' xmlns:stream='http://etherx.jabber.org/streams' to='"
                + escape(domain) + "'>");
        final XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(socket.getInputStream(), "UTF-8");
        reader.nextTag();
        String streamId = reader.getAttributeValue(null, "id");
        send("<handshake>" + sha1Hex(streamId + secret) + "</handshake>");
        Element first = readElement(reader);
        if (first == null || !"handshake".equals(first.getLocalName())) {
            socket.close();
            throw new IOException("Component handshake refused: " + (first == null ? "stream closed" : first.getLocalName()));
        }
        Thread thread = new Thread(() -> {
            try {
                Element stanza;
                while ((stanza = readElement(reader)) != null) {
                    onStanza(stanza);
                }
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }, "CallSignalingComponent");
        thread.setDaemon(true);
        thread.start();
        sweeper = Executors.newSingleThreadScheduledExecutor();
        sweeper.scheduleWithFixedDelay(this::endExpiredSessions, 500, 500, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() throws IOException {
        if (sweeper != null) {
            sweeper.shutdownNow();
        }
        if (socket != null && !socket.isClosed()) {
            send("</stream:stream>");
            socket.close();
        }
    }

    void onStanza(Element stanza) throws IOException {
        String type = stanza.getAttribute("type");
        if (!"iq".equals(stanza.getLocalName()) || !("set".equals(type) || "get".equals(type))) {
            return;
        }
        Element vhub = child(stanza, "vhub");
        if (vhub == null || !NS.equals(vhub.getNamespaceURI())) {
            sendError(stanza, "cancel", "service-unavailable");
            return;
        }
        String action = vhub.getAttribute("action");
        String sid = vhub.getAttribute("sid");
        String from = stanza.getAttribute("from");
        if ("SessionRequest".equals(action)) {
            if (sid.isEmpty() || sessions.containsKey(sid)) {
                sendError(stanza, "cancel", "conflict");
                return;
            }
            Session session = new Session();
            session.sid = sid;
            session.caller = vhub.getAttribute("caller");
            session.callee = vhub.getAttribute("callee");
            session.type = vhub.getAttribute("type");
            session.streams = vhub.getAttribute("streams");
            session.callerJid = from;
            session.deadline = System.currentTimeMillis() + ringTimeoutMs;
            sessions.put(sid, session);
            sendResult(stanza, action, sid);
            return;
        }
        Session session = sessions.get(sid);
        if (session == null) {
            sendError(stanza, "cancel", "item-not-found");
            return;
        }
        boolean fromCaller = from.equals(session.callerJid);
        String other = fromCaller ? session.calleeJid : session.callerJid;
        switch (action) {
            case "CallReady":
                sendResult(stanza, null, null);
                session.ringing = true;
                send("<message to='" + escape(session.callee) + "' from='" + escape(domain) + "' type='headline'>"
                        + vhubOpen(session, "CallIn") + "/></message>");
                break;
            case "CallCheck":
                session.calleeJid = from;
                sendResult(stanza, action, sid);
                break;
            case "CallAccept":
                session.calleeJid = from;
                session.deadline = System.currentTimeMillis() + ringTimeoutMs;
                sendResult(stanza, null, null);
                sendPeerAnswered(session, session.callerJid, "offer");
                sendPeerAnswered(session, session.calleeJid, "answer");
                break;
            case "CallReject":
            case "CallCancel":
            case "CallFailForBusy":
            case "CallFailForOffline":
                sendResult(stanza, null, null);
                end(session, fromCaller ? calleeAddress(session) : session.callerJid, reasonOf(action));
                break;
            case "WebRTCContent": {
                Element node = child(vhub, "rtcnode");
                sendResult(stanza, null, null);
                relay(session, other, action, "<rtcnode rtcjid='" + escape(fromCaller ? session.caller : session.callee)
                        + "' rtcmessage='" + escape(node.getAttribute("rtcmessage"))
                        + "' rtcmsgno='" + escape(node.getAttribute("rtcmsgno")) + "'/>");
                break;
            }
            case "Recognition": {
                Element face = child(vhub, "face");
                sendResult(stanza, null, null);
                relay(session, other, action, "<face facehas='" + escape(face == null ? "" : face.getAttribute("facehas")) + "'/>");
                break;
            }
            case "Blur":
            case "BlurCancel":
                sendResult(stanza, null, null);
                relay(session, other, action, null);
                break;
            case "SessionSuccess":
            case "SessionHeartbeat":
                session.deadline = System.currentTimeMillis() + heartbeatTimeoutMs;
                sendResult(stanza, null, null);
                break;
            case "SessionTerminate":
            case "SessionFail":
                sessions.remove(sid);
                sendResult(stanza, null, null);
                relay(session, other, action, null);
                break;
            default:
                sendError(stanza, "cancel", "feature-not-implemented");
        }
    }

    private static String reasonOf(String action) {
        switch (action) {
            case "CallReject":
                return "rejected";
            case "CallCancel":
                return "canceled";
            case "CallFailForBusy":
                return "busy";
            default:
                return "offline";
        }
    }

    /**
     * The callee's device once it has answered CallIn, else its bare jid (where CallIn went).
     */
    private static String calleeAddress(Session session) {
        return session.calleeJid != null ? session.calleeJid : session.callee;
    }

    private void endExpiredSessions() {
        long now = System.currentTimeMillis();
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session session = it.next();
            if (session.deadline < now) {
                it.remove();
                try {
                    sendCallError(session, session.callerJid, "timeout");
                    if (session.ringing) {
                        sendCallError(session, calleeAddress(session), "timeout");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void end(Session session, String to, String reason) throws IOException {
        sessions.remove(session.sid);
        if (to != null && (session.ringing || to.equals(session.callerJid))) {
            sendCallError(session, to, reason);
        }
    }

    private void sendCallError(Session session, String to, String reason) throws IOException {
        send("<message to='" + escape(to) + "' from='" + escape(domain) + "' type='headline'><vhub xmlns='" + NS
                + "' action='CallError' sid='" + escape(session.sid) + "'><reason>" + escape(reason) + "</reason></vhub></message>");
    }

    private void sendPeerAnswered(Session session, String to, String role) throws IOException {
        StringBuilder items = new StringBuilder();
        for (String server : iceServers) {
            String[] parts = server.split("\\|");
            items.append("<item url='").append(escape(parts[0])).append("' username='")
                    .append(escape(parts.length > 1 ? parts[1] : "")).append("' credential='")
                    .append(escape(parts.length > 2 ? parts[2] : "")).append("'/>");
        }
        sendIq(to, vhubOpen(session, "PeerAnswered") + "><ice-servers role='" + role + "'>" + items + "</ice-servers></vhub>");
    }

    private void relay(Session session, String to, String action, String payload) throws IOException {
        if (to != null) {
            sendIq(to, vhubOpen(session, action) + (payload == null ? "/>" : ">" + payload + "</vhub>"));
        }
    }

    private String vhubOpen(Session session, String action) {
        return "<vhub xmlns='" + NS + "' action='" + action + "' sid='" + escape(session.sid) + "' caller='"
                + escape(session.caller) + "' callee='" + escape(session.callee) + "' type='" + escape(session.type)
                + "' streams='" + escape(session.streams) + "'";
    }

    private void sendIq(String to, String child) throws IOException {
        send("<iq type='set' id='vhub-" + ids.incrementAndGet() + "' to='" + escape(to) + "' from='" + escape(domain) + "'>"
                + child + "</iq>");
    }

    /**
     * The reply to SessionRequest and CallCheck names the action and sid; the others are empty.
     */
    private void sendResult(Element iq, String action, String sid) throws IOException {
        String head = "<iq type='result' id='" + escape(iq.getAttribute("id")) + "' to='" + escape(iq.getAttribute("from"))
                + "' from='" + escape(domain) + "'";
        send(action == null ? head + "/>" : head + "><vhub xmlns='" + NS_RESULT + "' action='" + action + "' sid='"
                + escape(sid) + "'/></iq>");
    }

    private void sendError(Element iq, String type, String condition) throws IOException {
        send("<iq type='error' id='" + escape(iq.getAttribute("id")) + "' to='" + escape(iq.getAttribute("from"))
                + "' from='" + escape(domain) + "'><error type='" + type + "'><" + condition
                + " xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
    }

    private synchronized void send(String xml) throws IOException {
        out.write(xml);
        out.flush();
    }

    private static Element child(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getLocalName())) {
                return (Element) node;
            }
        }
        return null;
    }

    /**
     * Reads the next top-level element of the stream, or null when the stream ends.
     */
    private static Element readElement(XMLStreamReader reader) throws Exception {
        while (reader.hasNext()) {
            int event = reader.next();
            if (event == XMLStreamConstants.START_ELEMENT) {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                return readInto(reader, doc, doc);
            } else if (event == XMLStreamConstants.END_ELEMENT) {
                return null;
            }
        }
        return null;
    }

    private static Element readInto(XMLStreamReader reader, Document doc, Node parent) throws Exception {
        Element element = doc.createElementNS(reader.getNamespaceURI(), reader.getLocalName());
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            element.setAttribute(reader.getAttributeLocalName(i), reader.getAttributeValue(i));
        }
        parent.appendChild(element);
        while (true) {
            int event = reader.next();
            if (event == XMLStreamConstants.START_ELEMENT) {
                readInto(reader, doc, element);
            } else if (event == XMLStreamConstants.CHARACTERS) {
                element.appendChild(doc.createTextNode(reader.getText()));
            } else if (event == XMLStreamConstants.END_ELEMENT) {
                return element;
            }
        }
    }

    static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }

    private static String sha1Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * java ... CallSignalingComponent DOMAIN HOST PORT SECRET [ICE-SERVER...]
     */
    public static void main(String[] args) throws Exception {
        List<String> ice = new ArrayList<>();
        for (int i = 4; i < args.length; i++) {
            ice.add(args[i]);
        }
        new CallSignalingComponent(args[0], args[1], Integer.parseInt(args[2]), args[3], 40000, 20000, ice).start();
        Thread.currentThread().join();
    }
}
