/*
 * Builds the friend notice carried in a message. The setters fill one item, and toXML writes it
 * inside the notify element, leaving out each attribute whose field is null.
 */
package co.weldania.xmpp.iq;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * A friend notice, {@code <notify xmlns='vshow:friend'><item jid='..' ask='subscribe'/></notify>}
 * for a request or {@code <item jid='..' response='accept|reject'/>} for its answer, read by
 * FriendsMessage.
 */
public class FriendsMessageElement implements ExtensionElement {

    public static final String ELEMENT = "notify";
    public static final String NAMESPACE = "vshow:friend";

    /**
     * ask marks a request and response marks an answer. Nothing here stops both from being set,
     * and then both are written.
     */
    private String ask;
    private String jid;
    private String response;

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        // The item is always written, so with every field null it comes out as an empty item.
        xml.halfOpenElement("item");
        xml.optAttribute("jid", jid);
        xml.optAttribute("ask", ask);
        xml.optAttribute("response", response);
        xml.closeEmptyElement();
        // closeElement(this) takes the end tag's name from getElementName, so the opening and
        // closing names both come from ELEMENT.
        xml.closeElement(this);
        return xml;
    }
}
