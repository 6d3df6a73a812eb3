/*
 * Parses an anchor-list IQ into an AnchorIQ by handling pull-parser events until the depth after
 * next() equals initialDepth. Root attributes set the action, anchor type and IP. Featured and
 * newest start tags choose the list that later anchor elements join, and strategy elements collect
 * country and city pairs. The channel and sync attributes are not read back.
 */
package co.weldania.xmpp.iq;

import android.text.TextUtils;

import co.weldania.core.types.FeedOrder;
import co.weldania.core.types.Presence2;
import co.weldania.core.types.RosterEntry2;
import co.weldania.core.types.StringPair;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class AnchorIQProvider extends IQProvider<AnchorIQ> {

    @Override
    public AnchorIQ parse(XmlPullParser parser, int initialDepth) throws Exception {

        // Action, status and anchor type stay null when the root lacks those attributes.
        AnchorIQ anchorIQ = new AnchorIQ(null, null, null);
        RosterEntry2 anchorResultInfo;
        // One list shared with the IQ through setHideTypes, so each strategy element adds to the
        // list the IQ already holds.
        List<StringPair> hideTypes = new ArrayList<>();

        boolean done = false;

        // 0: result list, 1: featured list, 2: newest list
        int listType = 0;

        // The current event is handled before advancing, so the start tag the parser sits on when
        // parse is called is processed first.
        do {
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (TextUtils.equals(name, AnchorIQ.ELEMENT)) {

                        String anchorTypeString = parser.getAttributeValue(null, AnchorIQ.ATTRIBUTE_ANCHOR_TYPE);
                        // valueOf throws on a name that matches no constant, and the exception
                        // aborts the whole parse. The same applies to the action attribute below.
                        if (anchorTypeString != null) anchorIQ.setAnchorType(FeedOrder.valueOf(anchorTypeString));

                        String actionTypeString = parser.getAttributeValue(null, AnchorIQ.ATTRIBUTE_ACTION);
                        if (actionTypeString != null) anchorIQ.setActionType(AnchorIQ.ActionType.valueOf(actionTypeString));

                        anchorIQ.setIp(parser.getAttributeValue(null, AnchorIQ.ATTRIBUTE_IP));
                    } else if (TextUtils.equals(name, "featured")) {
                        // listType keeps its value until another featured or newest start tag
                        // arrives. Closing tags never reset it, so anchors after a closing newest
                        // tag still go to the newest list.
                        listType = 1;
                    } else if (TextUtils.equals(name, "newest")) {
                        listType = 2;
                    } else if (TextUtils.equals(name, AnchorIQ.ELEMENT_ANCHOR)) {
                        anchorResultInfo = new RosterEntry2();
                        String statusString = parser.getAttributeValue(null, AnchorIQ.ATTRIBUTE_STATUS);
                        anchorResultInfo.presence = Presence2.valueOf(statusString);
                        // nextText consumes the JID text and leaves the parser on the anchor end
                        // tag, which the loop's next() then moves past.
                        anchorResultInfo.jid = parser.nextText();
                        if (listType == 1) {
                            anchorIQ.addFeaturedAnchorList(anchorResultInfo);
                        } else if (listType == 2) {
                            anchorIQ.addNewestAnchorList(anchorResultInfo);
                        } else {
                            anchorIQ.addAnchorResultInfoList(anchorResultInfo);
                        }
                    } else if (TextUtils.equals(name, AnchorIQ.ELEMENT_HIDE_TYPE)) {
                        String country = parser.getAttributeValue(null, "country");
                        String city =parser.getAttributeValue(null, "city");
                        // A strategy element without a country, such as the bare one HideSet sends
                        // for an empty list, adds no pair. setHideTypes still attaches the list,
                        // even if it is empty.
                        if (country != null && country.length() > 0) {
                            hideTypes.add(new StringPair(country, city));
                        }
                        anchorIQ.setHideTypes(hideTypes);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }

            parser.next();
            if (parser.getDepth() == initialDepth) break;

        } while (!done);

        return anchorIQ;
    }
}
