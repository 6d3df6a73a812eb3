/*
 * Builds an AnchorVideoIQ from a reply. It takes the action attribute of the opening element, then
 * walks every descendant up to that element's end tag, collecting the items and the url text.
 */
package co.weldania.xmpp.iq;

import co.weldania.core.types.AnchorVideoInfo;

import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.ParserUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the anchor-video service's replies: the videos listed as items and a bought video's url.
 */
public class AnchorVideoIQProvider extends IQProvider<AnchorVideoIQ> {

    @Override
    public AnchorVideoIQ parse(XmlPullParser parser, int initialDepth) throws Exception {
        AnchorVideoIQ iq = new AnchorVideoIQ(parser.getAttributeValue(null, "action"));
        // The loop ends only at the end tag at initialDepth, which is the IQ child's own, so the
        // end tags of nested elements do not stop it early.
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() != initialDepth) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("item".equals(parser.getName())) {
                AnchorVideoInfo info = new AnchorVideoInfo();
                info.thumbUrl = parser.getAttributeValue(null, "thumb");
                info.videoUrl = parser.getAttributeValue(null, "url");
                info.fileName = parser.getAttributeValue(null, "file");
                // A missing price becomes 0, and a missing public attribute, or any value other
                // than true, becomes false.
                info.price = ParserUtils.getIntegerAttribute(parser, "price", 0);
                info.isPublic = Boolean.parseBoolean(parser.getAttributeValue(null, "public"));
                iq.getVideoInfos().add(info);
            } else if ("url".equals(parser.getName())) {
                // nextText moves the parser to url's end tag, so the loop carries on after it.
                iq.setVideo(parser.nextText());
            }
        }
        return iq;
    }
}
