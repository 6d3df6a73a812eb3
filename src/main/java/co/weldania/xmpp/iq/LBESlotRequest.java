/*
 * Upload slot request whose child element carries filename, size and content type as attributes
 * and has no body. optAttribute skips a null filename or content type, while size is always
 * written as its decimal string, e.g. 2048 as "2048".
 */
package co.weldania.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smackx.httpfileupload.element.SlotRequest;
import org.jxmpp.jid.DomainBareJid;

public class LBESlotRequest extends SlotRequest{

    public LBESlotRequest(DomainBareJid toJid, String filename, long size, String contentType) {
        super(toJid, filename, size, contentType);
    }

    @Override
    protected IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {
        xml.optAttribute("filename", getFilename());
        xml.optAttribute("size", String.valueOf(getSize()));
        xml.optAttribute("content-type", getContentType());
        xml.rightAngleBracket();
        return xml;
    }
}
