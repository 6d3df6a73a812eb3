/*
 * Builds a MatchIQ from an incoming match stanza, picking one of two forms by the name of the
 * element the parser is on. A "customError" element yields an IQ that carries an error type. Any
 * other element yields a plain MatchIQ, where a "response" child marks it as a response and
 * supplies mid, mJid, caller, callee and rtc. Both loops read until the depth returns to
 * initialDepth.
 */
package co.weldania.xmpp.iq;

import android.text.TextUtils;

import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class MatchIQProvider extends IQProvider {

    @Override
    public MatchIQ parse(XmlPullParser parser, int initialDepth) throws Exception {
        new StringBuilder("MatchIQProvider:").append(parser);
        String name = parser.getName();
        MatchIQ iq = null;
        if (TextUtils.equals(name, MatchIQ.ELEMENT_ERROR)) {
            iq = new MatchIQ(MatchIQ.ELEMENT_ERROR, MatchIQ.NAMESPACE);
            while (true) {
                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG: {
                        // Reads the first attribute by position, whatever its name. Every start
                        // tag with attributes overwrites the value, so the last such tag read wins.
                        if (parser.getAttributeCount() > 0) {
                            iq.setErrorType(parser.getAttributeValue(0));
                        }
                    }
                    break;
                    default:
                        break;
                }
                parser.next();
                if (parser.getDepth() == initialDepth) {
                    break;
                }
            }
            new StringBuilder("iq:").append(iq.toXML());
        }
        else {
            // Without a "response" child, response stays false and every field stays null, which
            // MatchIQRequestHandler treats as unmatched because the JID is empty.
            iq = new MatchIQ();
            while (true) {
                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        String name1 = parser.getName();
                        if (TextUtils.equals(name1, MatchIQ.ELEMENT_RESPONSE)) {
                            // Marked as a response even when too few attributes are present, in
                            // which case it serializes as an empty "response" element.
                            iq.setResponse(true);

                            int count = parser.getAttributeCount();
                            // At least two attributes are needed before any is read, and each
                            // named read gives null when absent. For example, only mid="7" gives a
                            // count of 1 and nothing is read; mid and mJid together are both read,
                            // while caller, callee and rtc stay null.
                            if (count >= 2) {
                                iq.setMid(parser.getAttributeValue(null, MatchIQ.ATTRIBUTE_MID));
                                iq.setJid(parser.getAttributeValue(null, MatchIQ.ATTRIBUTE_JID));
                                iq.setCaller(parser.getAttributeValue(null, MatchIQ.ATTRIBUTE_CALLER));
                                iq.setCallee(parser.getAttributeValue(null, MatchIQ.ATTRIBUTE_CALLEE));
                                iq.setRtc(parser.getAttributeValue(null, MatchIQ.ATTRIBUTE_RTC));
                            }
                        }
                        break;
                    default:
                        break;
                }
                parser.next();
                if (parser.getDepth() == initialDepth) {
                    break;
                }
            }
            new StringBuilder("iq:").append(iq.toXML());
        }
        return iq;
    }
}
