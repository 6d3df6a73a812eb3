package co.weldania.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;

/**
 * Request to the gift service, {@code <gift-service xmlns='vshow:gift' action='GiftBuy'>
 * <gift-info to='..' gift='..' price='..'/></gift-service>}; the reply is a GiftIQ as well.
 */
public class GiftIQ extends IQ {

    public static final String ELEMENT = "gift-service";
    public static final String NAMESPACE = "vshow:gift";

    /**
     * GiftBuy: the sender buys a gift for giftTo. GiftReceive: the service tells the receiver (as
     * a message extension, GiftMessageExtensionElement).
     */
    public enum ActionType {
        GiftBuy,
        GiftReceive
    }

    private final ActionType actionType;
    private String giftTo;
    private String giftId;
    private String giftPrice;

    public GiftIQ(ActionType actionType) {
        super(ELEMENT, NAMESPACE);
        this.actionType = actionType;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setGiftTo(String giftTo) {
        this.giftTo = giftTo;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.optAttribute("action", actionType);
        xml.rightAngleBracket();
        if (giftTo != null || giftId != null || giftPrice != null) {
            xml.halfOpenElement("gift-info");
            xml.optAttribute("to", giftTo);
            xml.optAttribute("gift", giftId);
            xml.optAttribute("price", giftPrice);
            xml.closeEmptyElement();
        }
        return xml;
    }
}
