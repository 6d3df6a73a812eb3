/*
 * Builds the "vchat:match" IQ, whose payload depends on which fields are set, checked in this
 * order. A non-empty errorType gives an empty element with a "type" attribute. Otherwise cancel
 * writes "quit", response writes "response" with match id, JID, caller, callee and rtc attributes,
 * and the remaining case writes a "request" with self and target info and tag lists. Constructors
 * prepare request or cancel IQs for sending, MatchIQProvider fills the response and error fields
 * from incoming stanzas, and MatchIQRequestHandler reads them.
 */
package co.weldania.xmpp.iq;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;

/**
 * Match IQ for requesting, cancelling and answering a match.
 */

public class MatchIQ extends IQ {

    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "vchat:match";

    public static final String ELEMENT_REQUEST = "request";
    public static final String ELEMENT_RESPONSE = "response";
    public static final String ELEMENT_ERROR = "customError";
    public static final String ELEMENT_TARGET = "target-info";
    public static final String ELEMENT_SELF = "self-info";

    public static final String ELEMENT_TAGS = "tags";
    public static final String ELEMENT_TAG = "tag";

    public static final String ELEMENT_QUIT = "quit";

    /**
     * The JID travels on the wire as "mJid", not "jid"; parsing and serialization both use this
     * name.
     */
    public static final String ATTRIBUTE_JID = "mJid";
    public static final String ATTRIBUTE_MID = "mid";
    public static final String ATTRIBUTE_REGION = "region";
    public static final String ATTRIBUTE_SEX = "sex";

    public static final String ATTRIBUTE_TYPE = "type";
    public static final String ATTRIBUTE_CALLER = "caller";
    public static final String ATTRIBUTE_CALLEE = "callee";
    public static final String ATTRIBUTE_RTC = "rtc";

    private String self_Sex;
    private String target_Sex;

    private String self_Region;
    private String target_Region;

    private List<String> self_Tags;
    private List<String> target_Tags;

    /**
     * mid, jid, caller, callee and rtc are set from a response's attributes and are written back
     * only in the response shape.
     */
    private String mid;
    private String jid;
    private boolean cancel;
    private boolean response;
    private String errorType;

    private String caller;
    private String callee;
    private String rtc;
    /**
     * Leaves the IQ type at its default; MatchIQProvider uses this for non-error stanzas.
     */
    public MatchIQ() {
        super(ELEMENT, NAMESPACE);
    }

    /**
     * Used with ELEMENT_ERROR, so an error IQ carries "customError" as its element name.
     */
    protected MatchIQ(String element, String namespace) {
        super(element, namespace);
    }

    /**
     * The tag lists are stored by reference, so changes made to them before serializing show up in
     * the output.
     */
    public MatchIQ(String self_Sex, String self_Region,
                   List<String> selftags, String target_Sex, String target_Region, List<String> targetTags){
        super(ELEMENT, NAMESPACE);
        setType(Type.set);
        this.self_Sex = self_Sex;
        this.self_Region = self_Region;
        this.self_Tags = selftags;
        this.target_Sex = target_Sex;
        this.target_Region = target_Region;
        this.target_Tags = targetTags;
    }

    /**
     * Passing false gives the request shape with every field null: an empty "self-info" and
     * "target-info", each with an empty "tags" element.
     */
    public MatchIQ(boolean cancelMatch){
        super(ELEMENT, NAMESPACE);
        setType(Type.set);
        this.cancel = cancelMatch;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String type) {
        this.errorType = type;
    }

    public String getMid() {
        return mid;
    }

    public String getJid() {
        return jid;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getCallee() {
        return callee;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public String getRtc() {
        return rtc;
    }

    public void setRtc(String rtc) {
        this.rtc = rtc;
    }

    @Override
    protected IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {
        // The error check comes first, so an error type overrides cancel and response.
        if(errorType != null && errorType.length() > 0) {
            xml.optAttribute(ATTRIBUTE_TYPE, errorType);
            // Closes the query tag as empty, so no child element follows.
            xml.setEmptyElement();
        }else {
            xml.rightAngleBracket();
            if (cancel) {
                xml.halfOpenElement(ELEMENT_QUIT);
                xml.closeEmptyElement();
            } else if (response) {
                xml.halfOpenElement(ELEMENT_RESPONSE);
                xml.optAttribute(ATTRIBUTE_MID, mid);
                xml.optAttribute(ATTRIBUTE_JID, jid);
                xml.optAttribute(ATTRIBUTE_CALLER, caller);
                xml.optAttribute(ATTRIBUTE_CALLEE, callee);
                xml.optAttribute(ATTRIBUTE_RTC, rtc);
                xml.closeEmptyElement();
            } else {
                xml.openElement(ELEMENT_REQUEST);

                xml.halfOpenElement(ELEMENT_SELF);
                xml.optAttribute(ATTRIBUTE_SEX, self_Sex);
                xml.optAttribute(ATTRIBUTE_REGION, self_Region);
                xml.rightAngleBracket();
                // The "tags" element is always written; a null or empty list gives
                // "<tags></tags>", and ["x"] gives one "<tag>x</tag>".
                xml.openElement(ELEMENT_TAGS);
                if (self_Tags != null && self_Tags.size() > 0) {
                    for (String tag : self_Tags) {
                        xml.element(ELEMENT_TAG, tag);
                    }
                }
                xml.closeElement(ELEMENT_TAGS);
                xml.closeElement(ELEMENT_SELF);

                xml.halfOpenElement(ELEMENT_TARGET);
                xml.optAttribute(ATTRIBUTE_SEX, target_Sex);
                xml.optAttribute(ATTRIBUTE_REGION, target_Region);
                xml.rightAngleBracket();
                xml.openElement(ELEMENT_TAGS);
                if (target_Tags != null && target_Tags.size() > 0) {
                    for (String tag : target_Tags) {
                        xml.element(ELEMENT_TAG, tag);
                    }
                }
                xml.closeElement(ELEMENT_TAGS);
                xml.closeElement(ELEMENT_TARGET);

                xml.closeElement(ELEMENT_REQUEST);
            }
        }
        return xml;
    }
}
