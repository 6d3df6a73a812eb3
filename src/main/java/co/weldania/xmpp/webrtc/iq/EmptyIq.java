package co.weldania.xmpp.webrtc.iq;

import org.jivesoftware.smack.packet.IQ;

/**
 * What BaseRtcIQParser returns for a vhub IQ that names no known call or carries nothing to act
 * on. It keeps the vhub element and namespace, so a request is still routed to
 * BaseRtcIQRequestHandler and acknowledged.
 */
public class EmptyIq extends IQ {

    public EmptyIq() {
        super(BaseRtcInfo.BASE_ELEMENT, BaseRtcInfo.BASE_NAMESPACE);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.setEmptyElement();
        return xml;
    }
}
