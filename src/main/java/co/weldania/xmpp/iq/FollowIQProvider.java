/*
 * Chooses the IQ class by the name of the element the parser stands on and fills it from that
 * element's attributes. It then skips to the element's end tag, so the parser is left at the IQ
 * child's end.
 */
package co.weldania.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.ParserUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the follow service's replies other than the list query (FollowQueryIQProvider): follow,
 * unfollow, count and status, each one element whose values are attributes.
 */
public class FollowIQProvider extends IQProvider<IQ> {

    @Override
    public IQ parse(XmlPullParser parser, int initialDepth) throws Exception {
        String jid = parser.getAttributeValue(null, "jid");
        IQ iq;
        // Any name other than the UnFollowIQ, FollowCountIQ and FollowStatusIQ element names,
        // including follow itself, is read as a FollowIQ.
        switch (parser.getName()) {
            case UnFollowIQ.ELEMENT:
                iq = new UnFollowIQ(parser.getAttributeValue(null, "node"), jid);
                break;
            case FollowCountIQ.ELEMENT:
                // A missing count becomes 0.
                iq = new FollowCountIQ(ParserUtils.getIntegerAttribute(parser, "followings", 0),
                        ParserUtils.getIntegerAttribute(parser, "followers", 0));
                break;
            case FollowStatusIQ.ELEMENT:
                // following is true only for the text "true" in any letter case; a missing
                // attribute reads as false.
                iq = new FollowStatusIQ(jid, Boolean.parseBoolean(parser.getAttributeValue(null, "following")));
                break;
            default:
                iq = new FollowIQ(parser.getAttributeValue(null, "node"), jid);
                break;
        }
        // Without this loop the parser would be left inside the element instead of at its end tag.
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() != initialDepth) {
            // children are not read
        }
        return iq;
    }
}
