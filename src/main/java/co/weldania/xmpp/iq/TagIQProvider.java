/*
 * Parses a taglist response into a TagIQ, building one ServerConfig for each tag element from its
 * id, name, price and iconUrl attributes. Every other element is passed over, and the namespace
 * comes from the parser.
 */
package co.weldania.xmpp.iq;

import android.text.TextUtils;

import co.weldania.core.types.ServerConfig;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class TagIQProvider extends IQProvider {

    @Override
    public Element parse(XmlPullParser parser, int i) throws Exception {

        TagIQ iq = new TagIQ(TagIQ.ELEMENT, parser.getNamespace());

        do
        {
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    if(TextUtils.equals(parser.getName(), TagIQ.ELEMENT_TAG))
                    {
                        // getAttributeValue returns null for a missing attribute, so a tag without
                        // a price passes null here.
                        ServerConfig tag = new ServerConfig(
                                parser.getAttributeValue(null, "id"),
                                parser.getAttributeValue(null, "name"),
                                parser.getAttributeValue(null, "price"),
                                parser.getAttributeValue(null, "iconUrl")
                        );

                        iq.addTag(tag);
                    }
                    break;
            }

            // Advances until the depth returns to i.
            parser.next();

        } while (parser.getDepth() != i);

        return iq;
    }
}
