/*
 * Holds a report whose child element carries the reported jid, a reason number and an optional
 * text; the caller supplies the element name and namespace.
 */
package co.weldania.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;

/**
 * A report about a user to the report service,
 * {@code <report xmlns='vshow:report' jid='..' id='reason number'><text>..</text></report>}.
 */
public class ReportIQ extends IQ {

    private String jid;
    /**
     * -1 means unset; optIntAttribute leaves out a negative value, so a report without setId has
     * no id attribute, while setId(0) writes id='0'.
     */
    private int id = -1;
    private String text;

    public ReportIQ(String element, String namespace) {
        super(element, namespace);
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.optAttribute("jid", jid);
        xml.optIntAttribute("id", id);
        xml.rightAngleBracket();
        xml.optElement("text", text);
        return xml;
    }
}
