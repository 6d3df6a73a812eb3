/*
 * Parses a report extension into a ReportMonitorMessageElement by reading its status, interval and
 * quality children until the parser returns to the starting depth. After parsing, it packs the
 * values into a TextSpan and publishes a ReportStatusChanged event on the ChatCore event source,
 * so each matching parse also notifies listeners. When the parser is not on a report tag, nothing
 * is read or published and null is returned.
 */
package co.weldania.xmpp.iq;

import android.text.TextUtils;

import co.weldania.core.ChatCore;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;
import co.weldania.core.types.TextSpan;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ReportMonitorMessage extends ExtensionElementProvider<ReportMonitorMessageElement> {

    @Override
    public ReportMonitorMessageElement parse(XmlPullParser parser, int i) throws Exception {

        ReportMonitorMessageElement element = null;

        // Only acts when the parser sits on the report start tag; otherwise the parser is left
        // where it is.
        if(TextUtils.equals(parser.getName(), ReportMonitorMessageElement.ELEMENT))
        {
            element = new ReportMonitorMessageElement();

            do
            {
                switch (parser.getEventType())
                {
                    case XmlPullParser.START_TAG:

                        String name = parser.getName();

                        if(TextUtils.equals(name,ReportMonitorMessageElement.ELEMENT_STATUS))
                        {
                            element.setStatus(parser.nextText());
                        }
                        else if (TextUtils.equals(name,ReportMonitorMessageElement.ELEMENT_INTERVAL))
                        {
                            // Integer.valueOf throws NumberFormatException on non-numeric text,
                            // and that propagates out of parse.
                            element.setInterval(Integer.valueOf(parser.nextText()));
                        }
                        else if (TextUtils.equals(name,ReportMonitorMessageElement.ELEMENT_QUALITY))
                        {
                            element.setQuality(Integer.valueOf(parser.nextText()));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                    default:
                        break;
                }

                // nextText leaves the parser on the child's end tag, so next() is needed to move
                // on; the loop stops once the depth equals i again.
                parser.next();

            } while (parser.getDepth() != i);

            TextSpan span = new TextSpan();

            // With status "on", interval 30 and quality 80, the span becomes text "on", start 30,
            // end 80. With "off" only the text is set, and with any other status this code sets no
            // span fields, yet the event is still published.
            if(TextUtils.equals(element.getStatus(), "on")) {
                span.text = (element.getStatus());
                span.end = (element.getQuality());
                span.start = (element.getInterval());
            }
            else if(TextUtils.equals(element.getStatus(), "off")) {
                span.text = (element.getStatus());
            }

            ChatEvent event = new ChatEvent(EventType.ReportStatusChanged);
            event.reportStatus = span;

            ChatCore.events().source().onNext(event);
        }

        return element;
    }
}
