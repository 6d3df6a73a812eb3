package co.weldania.xmpp.iq;

/**
 * Unfollow request, {@code <unfollow xmlns='vshow:follow' jid='...'/>}; the reply names the node to
 * leave.
 */
public class UnFollowIQ extends FollowIQ {

    public static final String ELEMENT = "unfollow";

    public UnFollowIQ(String node, String jid) {
        super(ELEMENT, node, jid);
    }
}
