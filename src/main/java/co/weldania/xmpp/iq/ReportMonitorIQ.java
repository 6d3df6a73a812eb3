/*
 * Builds an IQ in the "vshow:report:monitor" namespace that takes two forms. A "report" element is
 * built from JID, IP and URL, and a "query" element has its status, interval and quality filled by
 * ReportMonitorIQProvider. Serialization writes each value as its own child element and skips
 * unset ones.
 */
package co.weldania.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;

public class ReportMonitorIQ  extends IQ{

    public static final String ELEMENT = "report";
    public static final String NAMESPACE = "vshow:report:monitor";

    public static final String ELEMENT_QUERY = "query";

    public static final String ELEMENT_STATUS = "status";
    public static final String ELEMENT_INTERVAL = "interval";
    public static final String ELEMENT_QUALITY = "quality";



    private String reportJid;
    private String ip;
    private String reportUrl;

    private String status;
    /**
     * -1 marks an unset value; optIntElement writes the element only for values of zero or more,
     * so these stay out of the output until set.
     */
    private int interval = -1;
    private int quality = -1;
    public ReportMonitorIQ() {
        super(ELEMENT, NAMESPACE);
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

    public ReportMonitorIQ(String jid, String ip, String url){
        super(ELEMENT, NAMESPACE);
        this.reportJid = jid;
        this.ip = ip;
        this.reportUrl = url;
    }

    /**
     * The flag is never read; any boolean yields the "query" form.
     */
    public ReportMonitorIQ(boolean query){
        super(ELEMENT_QUERY, NAMESPACE);
    }

    @Override
    protected IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        xml.optElement(ELEMENT_STATUS, status);
        xml.optIntElement(ELEMENT_INTERVAL, interval);
        xml.optIntElement(ELEMENT_QUALITY, quality);
        // These child names are literal and are not among the class's element constants.
        xml.optElement("jid", reportJid);
        xml.optElement("ip", ip);
        xml.optElement("url", reportUrl);

        return xml;
    }
}
