package co.weldania.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;

/**
 * Asks the follow service how many the sender follows and how many follow it:
 * {@code <count xmlns='vshow:follow' followings='..' followers='..'/>} in the reply.
 */
public class FollowCountIQ extends IQ {

    public static final String ELEMENT = "count";

    private int followings;
    private int followers;

    public FollowCountIQ() {
        super(ELEMENT, FollowIQ.NAMESPACE);
    }

    public FollowCountIQ(int followings, int followers) {
        this();
        this.followings = followings;
        this.followers = followers;
    }

    public int getFollowings() {
        return followings;
    }

    public int getFollowers() {
        return followers;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.setEmptyElement();
        return xml;
    }
}
