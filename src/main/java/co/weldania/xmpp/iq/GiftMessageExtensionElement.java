/*
 * Holds the gift notice's action, sender and gift id, filled through the setters. toXML writes
 * them back under the element name and namespace that GiftIQ defines, so the notice matches the
 * same gift-service element.
 */
package co.weldania.xmpp.iq;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * The gift service's notice to a receiver, {@code <gift-service xmlns='vshow:gift'
 * action='GiftReceive'><gift-info from='..' gift='..'/></gift-service>}, read by GiftMessage.
 */
public class GiftMessageExtensionElement implements ExtensionElement {

    /**
     * When null, it is left out of the XML rather than written as an empty attribute.
     */
    private GiftIQ.ActionType actionType;
    private String giftFrom;
    private String giftId;

    public void setActionType(GiftIQ.ActionType actionType) {
        this.actionType = actionType;
    }

    public String getGiftFrom() {
        return giftFrom;
    }

    public void setGiftFrom(String giftFrom) {
        this.giftFrom = giftFrom;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    @Override
    public String getElementName() {
        return GiftIQ.ELEMENT;
    }

    @Override
    public String getNamespace() {
        return GiftIQ.NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.optAttribute("action", actionType);
        xml.rightAngleBracket();
        // optAttribute drops a null sender or gift id, so an unset field leaves a bare gift-info
        // element and no empty attribute.
        xml.halfOpenElement("gift-info");
        xml.optAttribute("from", giftFrom);
        xml.optAttribute("gift", giftId);
        // closeEmptyElement ends gift-info as self-closing, and closeElement then closes the outer
        // element opened with this element's name and namespace.
        xml.closeEmptyElement();
        xml.closeElement(this);
        return xml;
    }
}
