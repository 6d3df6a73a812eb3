/*
 * Parses "query" monitor stanzas into a ReportMonitorIQ, taking status text and integer interval
 * and quality from child elements until the depth returns to initialDepth. Any other element name
 * returns null.
 */
package co.weldania.xmpp.iq;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class ReportMonitorIQProvider extends IQProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {

        String name = parser.getName();
        ReportMonitorIQ iq = null;
        if (TextUtils.equals(name, ReportMonitorIQ.ELEMENT_QUERY)) {
            iq = new ReportMonitorIQ(true);
            while (true) {
                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG: {
                        String name1 = parser.getName();

                        if (TextUtils.equals(name1, ReportMonitorIQ.ELEMENT_STATUS)) {
                            // nextText consumes the text and leaves the parser on the end tag, so
                            // the next() below moves past it.
                            iq.setStatus(parser.nextText());
                        }else if(TextUtils.equals(name1, ReportMonitorIQ.ELEMENT_INTERVAL)){
                            // Integer.valueOf throws NumberFormatException on non-numeric text
                            // such as "" or "5s", and the exception leaves parse.
                            iq.setInterval(Integer.valueOf(parser.nextText()));
                        }else if(TextUtils.equals(name1, ReportMonitorIQ.ELEMENT_QUALITY)){
                            iq.setQuality(Integer.valueOf(parser.nextText()));
                        }
                        break;
                    }

                    default:
                        break;
                }
                parser.next();
                if (parser.getDepth() == initialDepth) {
                    break;
                }
            }
        }

        return iq;
    }

}
