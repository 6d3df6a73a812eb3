/*
 * Parses a follow query reply into a FollowQueryIQ, handling events until the depth after next()
 * equals initialDepth. For each item start tag, it reads the jid attribute and hands the parser to
 * parseItem, which consumes the item up to its end tag and reports whether a vip child was
 * present. A set element goes to the RSM set provider, and a more element turns on hasMore. The
 * type child is not read, so followType stays null.
 */
package co.weldania.xmpp.iq;

import android.text.TextUtils;

import co.weldania.core.types.FilterState.FilterOption;

import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smackx.rsm.packet.RSMSet;
import org.jivesoftware.smackx.rsm.provider.RSMSetProvider;
import org.xmlpull.v1.XmlPullParser;

public class FollowQueryIQProvider extends IQProvider<FollowQueryIQ> {

    @Override
    public FollowQueryIQ parse(XmlPullParser parser, int initialDepth) throws Exception {

        FollowQueryIQ followQueryIQ = new FollowQueryIQ(null);

        boolean done = false;

        do {
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    if (TextUtils.equals(name,"item")) {

                        String jid = parser.getAttributeValue(null, FollowQueryIQ.ATTRIBUTE_JID);
                        // At this point the depth is the item's own depth, which parseItem uses to
                        // find the matching end tag. Afterwards the parser rests on that end tag,
                        // and the outer next() moves past it.
                        boolean selected = parseItem(parser, parser.getDepth());

                        followQueryIQ.addJid(new FilterOption(jid, selected));
                    }
                    else if (TextUtils.equals(name,"set")) {
                        RSMSet setElement = RSMSetProvider.INSTANCE.parse(parser);
                        followQueryIQ.setRsmSet(setElement);
                    }
                    else if (TextUtils.equals(name,"more")) {
                        followQueryIQ.setHasMore(true);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }

            parser.next();
            if (parser.getDepth() == initialDepth) break;
        } while (!done);

        return followQueryIQ;

    }

    /**
     * Advances before looking at each event, so the item start tag itself is skipped. A vip start
     * tag at any depth inside the item sets the result to true. The loop ends on the end tag whose
     * depth equals the item's depth; nested end tags are deeper, so only the item's own closing
     * tag matches. An empty item yields its end tag at once and returns false.
     */
    private boolean parseItem(XmlPullParser parser, int initialDepth) throws Exception {

        boolean selected = false;
        boolean done = false;

        do {

            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    switch (parser.getName()) {
                        case "vip":
                            selected = true;
                            break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    int level = parser.getDepth();
                    if (level == initialDepth) {
                        done = true;
                    }
            }

        } while (!done);

        return selected;

    }
}
