/*
 * Builds a get IQ for the vchat:taglist query, with an optional lang attribute and, when tags
 * exist, a response/tags list of self-closing tag elements. Each tag is a ServerConfig whose host,
 * path, port and protocol fields carry the tag's id, name, price and iconUrl attributes.
 * TagIQProvider reads those same four attributes back when parsing.
 */
package co.weldania.xmpp.iq;

import co.weldania.core.types.ServerConfig;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

public class TagIQ extends IQ {

    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "vchat:taglist";
    public static final String ATTRIBUTE_LANG = "lang";
    public static final String ELEMENT_RESPONSE = "response";
    public static final String ELEMENT_TAGS = "tags";
    public static final String ELEMENT_TAG = "tag";

    /**
     * Stays null until setTags or addTag; null and an empty list both give a query with no
     * response element.
     */
    private List<ServerConfig> tags;
    private String tagLang;

    public TagIQ(String childElementName, String childElementNamespace) {
        super(childElementName, childElementNamespace);
        this.setType(Type.get);
    }

    public List<ServerConfig> getTags() {
        return tags;
    }

    public void setTags(List<ServerConfig> tags) {
        this.tags = tags;
    }

    /**
     * Creates the list on first use, so tags can be added without calling setTags.
     */
    public void addTag(ServerConfig tag)
    {
        if(tags == null)
        {
            tags = new ArrayList<ServerConfig>();
        }

        tags.add(tag);
    }

    public String getTagLang() {
        return tagLang;
    }

    public void setTagLang(String tagLang) {
        this.tagLang = tagLang;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml)
    {
        // Attributes must be written before rightAngleBracket closes the opening tag; optAttribute
        // skips a null tagLang.
        xml.optAttribute(ATTRIBUTE_LANG, tagLang);

        if(tags != null && tags.size() > 0)
        {
            // Both branches close the opening tag, so the query is well-formed with or without
            // tags.
            xml.rightAngleBracket();
            xml.openElement(ELEMENT_RESPONSE);
            xml.openElement(ELEMENT_TAGS);

            for (ServerConfig tag: tags)
            {
                xml.halfOpenElement(ELEMENT_TAG);

                // Store the ID in the host, the name in the path
                // and the price in the port
                xml.optAttribute("id", tag.host);
                xml.optAttribute("name", tag.path);
                // String.valueOf never returns null, so price is always written, while the other
                // three attributes are skipped when their field is null.
                xml.optAttribute("price", String.valueOf(tag.port));
                xml.optAttribute("iconUrl", tag.protocol);

                // Emits "/>", which makes each tag a self-closing element with only attributes.
                xml.closeEmptyElement();
            }

            xml.closeElement(ELEMENT_TAGS);
            xml.closeElement(ELEMENT_RESPONSE);
        }
        else
        {
            xml.rightAngleBracket();
        }

        return xml;
    }
}
