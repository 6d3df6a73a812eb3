package co.weldania.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;

/**
 * Asks the follow service whether the sender follows jid:
 * {@code <status xmlns='vshow:follow' jid='..' following='true|false'/>} in the reply.
 */
public class FollowStatusIQ extends IQ {

    public static final String ELEMENT = "status";

    private final String jid;
    private boolean following;

    public FollowStatusIQ(String jid) {
        super(ELEMENT, FollowIQ.NAMESPACE);
        this.jid = jid;
    }

    public FollowStatusIQ(String jid, boolean following) {
        this(jid);
        this.following = following;
    }

    public boolean isFollowing() {
        return following;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.optAttribute("jid", jid);
        xml.setEmptyElement();
        return xml;
    }
}
