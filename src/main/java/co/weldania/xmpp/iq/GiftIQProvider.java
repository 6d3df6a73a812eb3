package co.weldania.xmpp.iq;

import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the gift service's reply: its action.
 */
public class GiftIQProvider extends IQProvider<GiftIQ> {

    @Override
    public GiftIQ parse(XmlPullParser parser, int initialDepth) throws Exception {
        String action = parser.getAttributeValue(null, "action");
        GiftIQ iq = new GiftIQ(action == null ? null : GiftIQ.ActionType.valueOf(action));
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() != initialDepth) {
            // the reply's children are not read
        }
        return iq;
    }
}
