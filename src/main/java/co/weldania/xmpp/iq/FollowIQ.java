package co.weldania.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;

/**
 * Follow request to the follow service, {@code <follow xmlns='vshow:follow' jid='...'/>}; the reply
 * names the pubsub node that carries the followed one's status.
 */
public class FollowIQ extends IQ {

    public static final String ELEMENT = "follow";
    public static final String NAMESPACE = "vshow:follow";

    private final String node;
    private final String jid;

    public FollowIQ(String node, String jid) {
        this(ELEMENT, node, jid);
    }

    protected FollowIQ(String element, String node, String jid) {
        super(element, NAMESPACE);
        this.node = node;
        this.jid = jid;
    }

    public String getNode() {
        return node;
    }

    public String getJid() {
        return jid;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.optAttribute("jid", jid);
        xml.optAttribute("node", node);
        xml.setEmptyElement();
        return xml;
    }
}
