/*
 * Holds a report monitor's status, interval and quality, and writes them back out as a report
 * element in the vshow:report:monitor namespace. ReportMonitorMessage fills it through the setters
 * while parsing.
 */
package co.weldania.xmpp.iq;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class ReportMonitorMessageElement implements ExtensionElement {

    public static final String NAMESPACE = "vshow:report:monitor";
    public static final String ELEMENT = "report";
    public static final String ELEMENT_STATUS = "status";
    public static final String ELEMENT_INTERVAL = "interval";
    public static final String ELEMENT_QUALITY = "quality";

    private String status;
    /**
     * -1 marks interval and quality as not received; Smack's optIntElement skips negative values,
     * so unset fields produce no child element.
     */
    private int interval = -1;
    private int quality = -1;

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    public ReportMonitorMessageElement() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    @Override
    public XmlStringBuilder toXML()
    {
        XmlStringBuilder xml = new XmlStringBuilder();

        // prelude opens the report tag with its xmlns, and rightAngleBracket must close that tag
        // before any child is written.
        xml.prelude(ELEMENT, NAMESPACE);
        xml.rightAngleBracket();
        // optElement writes nothing when status is null.
        xml.optElement(ELEMENT_STATUS, status);
        xml.optIntElement(ELEMENT_INTERVAL, interval);
        xml.optIntElement(ELEMENT_QUALITY, quality);
        xml.closeElement(ELEMENT);
        return xml;
    }
}
