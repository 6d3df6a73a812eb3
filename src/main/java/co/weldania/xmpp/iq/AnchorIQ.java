/*
 * Builds and carries the anchor-list IQ in the vshow:anchor-list namespace. The action type picks
 * which child elements getIQChildElementBuilder writes, while action, anchortype, ip, channel and
 * sync go on the root element. The setters and add methods fill the fields before sending, and
 * AnchorIQProvider fills the same fields when it parses a reply. HideSet and HideGet write
 * strategy rows from hideTypes, StatusChange writes the own status plus featured and newest lists,
 * ListFetch writes anchorResultInfoList, StatusFetch writes the jids and then
 * anchorResultInfoList, and OnlineHeartBeat writes attributes only.
 */
package co.weldania.xmpp.iq;

import co.weldania.core.types.FeedOrder;
import co.weldania.core.types.Presence2;
import co.weldania.core.types.RosterEntry2;
import co.weldania.core.types.StringPair;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

public class AnchorIQ extends IQ {

    public static final String ELEMENT = "anchor-list";
    public static final String NAMESPACE = "vshow:anchor-list";

    /**
     * Constant names are the wire values: serialization writes them with String.valueOf and the
     * provider reads them back with valueOf, so renaming a constant changes the protocol.
     */
    public enum ActionType {
        HideSet,
        HideGet,
        StatusChange,
        OnlineHeartBeat,
        ListFetch,
        StatusFetch
    }
    /**
     * ELEMENT_STATUS and ATTRIBUTE_STATUS share the text status, but one names the child element
     * that StatusChange sends and the other names the attribute on each anchor element.
     */
    public static final String ELEMENT_HIDE_TYPE = "strategy";
    public static final String ATTRIBUTE_ANCHOR_TYPE = "anchortype";
    public static final String ATTRIBUTE_ACTION = "action";
    public static final String ATTRIBUTE_IP = "ip";
    public static final String ATTRIBUTE_CHANNEL = "channel";
    public static final String ATTRIBUTE_SYNC = "sync";
    public static final String ATTRIBUTE_STATUS = "status";

    public static final String ELEMENT_STATUS = "status";
    private FeedOrder anchorType;
    private ActionType actionType;
    private String ip;
    private String channel;
    private String sync;
    /**
     * The own presence is written only by StatusChange, as a status child element.
     */
    private Presence2 status;
    /**
     * These are country and city pairs sent as strategy elements. Serialization accepts a null
     * list here, but the roster lists and jids below must stay non-null because their size is read
     * directly.
     */
    private List<StringPair> hideTypes = new ArrayList<>();
    /**
     * Anchors for ListFetch and StatusFetch. In a parsed reply, this list holds the anchor
     * elements that were not inside a featured or newest element.
     */
    private List<RosterEntry2> anchorResultInfoList = new ArrayList<>();
    private List<RosterEntry2> featuredAnchorList = new ArrayList<>();
    private List<RosterEntry2> newestAnchorList = new ArrayList<>();
    /**
     * Plain JIDs that StatusFetch sends as text-only anchor elements. Only a setter fills this
     * list; parsing never does.
     */
    private List<String> jids = new ArrayList<>();
    public static final String ELEMENT_ANCHOR = "anchor";

    /**
     * Every argument may be null, which is how the provider builds an empty instance to fill
     * later. The action type must be set before sending, because switching on a null enum throws
     * NullPointerException.
     */
    public AnchorIQ(ActionType actionType, Presence2 status, FeedOrder _anchorType) {

        super(ELEMENT, NAMESPACE);
        this.actionType = actionType;
        this.status = status;
        this.anchorType = _anchorType;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ActionType _actionType) {
        this.actionType = _actionType;
    }

    public Presence2 getStatus() {
        return status;
    }

    public void setStatus(Presence2 _status) { this.status = _status; }

    public FeedOrder getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(FeedOrder _anchorType) { this.anchorType = _anchorType; }

    public List<StringPair> getHideTypes() {
        return hideTypes;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes by the caller appear in
     * the serialized stanza.
     */
    public void setHideTypes(List<StringPair> _hideTypes) {
        this.hideTypes = _hideTypes;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String _ip) {
        this.ip = _ip;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String _sync) {
        this.sync = _sync;
    }

    public void setJids(List<String> _jids) {
        jids = _jids;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String _channel) {
        channel = _channel;
    }

    public List<RosterEntry2> getAnchorResultInfoList() {
        return anchorResultInfoList;
    }

    public void setAnchorResultInfoList(List<RosterEntry2> _anchorResultInfoList) {
        anchorResultInfoList = _anchorResultInfoList;
    }

    /**
     * Appends to whatever list is currently set, including one passed in through
     * setAnchorResultInfoList.
     */
    public void addAnchorResultInfoList(RosterEntry2 _anchorResultInfo) {
        anchorResultInfoList.add(_anchorResultInfo);
    }

    public List<RosterEntry2> getFeaturedAnchorList() {
        return featuredAnchorList;
    }

    public void addFeaturedAnchorList(RosterEntry2 _anchorResultInfo) {
        featuredAnchorList.add(_anchorResultInfo);
    }

    public List<RosterEntry2> getNewestAnchorList() {
        return newestAnchorList;
    }

    public void addNewestAnchorList(RosterEntry2 _anchorResultInfo) {
        newestAnchorList.add(_anchorResultInfo);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // The action attribute is always present because String.valueOf never returns null.
        // optAttribute skips null values, so ip, channel and sync appear only when set.
        // rightAngleBracket must come after the last attribute and before any child element.
        xml.optAttribute(ATTRIBUTE_ACTION, String.valueOf(actionType));
        xml.optAttribute(ATTRIBUTE_ANCHOR_TYPE, anchorType);
        xml.optAttribute(ATTRIBUTE_IP, ip);
        xml.optAttribute(ATTRIBUTE_CHANNEL, channel);
        xml.optAttribute(ATTRIBUTE_SYNC, sync);
        xml.rightAngleBracket();
        switch (actionType) {
            case HideSet:
                // HideSet always sends at least one strategy element. An empty or null list gives
                // a bare strategy element, while two pairs give two elements with country and city
                // attributes.
                if (hideTypes != null && hideTypes.size() > 0) {
                    for (StringPair hideType: hideTypes) {
                        xml.halfOpenElement(ELEMENT_HIDE_TYPE);
                        xml.optAttribute("country", hideType.first);
                        xml.optAttribute("city", hideType.second);
                        xml.closeEmptyElement();
                    }
                } else {
                    xml.halfOpenElement(ELEMENT_HIDE_TYPE);
                    xml.closeEmptyElement();
                }
                break;
            case HideGet:
                // Unlike HideSet, HideGet sends no child element when there are no pairs.
                if (hideTypes != null && hideTypes.size() > 0) {
                    for (StringPair hideType: hideTypes) {
                        xml.halfOpenElement(ELEMENT_HIDE_TYPE);
                        xml.optAttribute("country", hideType.first);
                        xml.optAttribute("city", hideType.second);
                        xml.closeEmptyElement();
                    }
                }
                break;
            case StatusChange:
                // The status child is written only when it is non-null. Each wrapper is written
                // only if its list is non-empty, and each anchor inside it carries its presence in
                // the status attribute and its JID as text.
                xml.optElement(ELEMENT_STATUS, status);
                if (featuredAnchorList.size() > 0) {
                    xml.openElement("featured");
                    for (RosterEntry2 anchorResultInfo: featuredAnchorList) {
                        xml.halfOpenElement("anchor");
                        xml.optAttribute(ATTRIBUTE_STATUS, anchorResultInfo.presence);
                        xml.rightAngleBracket();
                        xml.append(anchorResultInfo.jid);
                        xml.closeElement("anchor");
                    }
                    xml.closeElement("featured");
                }
                if (newestAnchorList.size() > 0) {
                    xml.openElement("newest");
                    for (RosterEntry2 anchorResultInfo: newestAnchorList) {
                        xml.halfOpenElement("anchor");
                        xml.optAttribute(ATTRIBUTE_STATUS, anchorResultInfo.presence);
                        xml.rightAngleBracket();
                        xml.append(anchorResultInfo.jid);
                        xml.closeElement("anchor");
                    }
                    xml.closeElement("newest");
                }
                break;
            case OnlineHeartBeat:
                break;
            case ListFetch:
                if (anchorResultInfoList.size() > 0) {
                    for (RosterEntry2 anchorResultInfo: anchorResultInfoList) {
                        xml.halfOpenElement(ELEMENT_ANCHOR);
                        xml.optAttribute(ATTRIBUTE_STATUS, anchorResultInfo.presence);
                        xml.rightAngleBracket();
                        xml.append(anchorResultInfo.jid);
                        xml.closeElement(ELEMENT_ANCHOR);
                    }
                }
                break;
            case StatusFetch:
                // Requested JIDs go out first as plain anchor elements, then any status-bearing
                // anchors follow, so one StatusFetch stanza can mix both forms.
                if (jids.size() > 0) {
                    for (String str: jids) {
                        xml.optElement(ELEMENT_ANCHOR, str);
                    }
                }
                if (anchorResultInfoList.size() > 0) {
                    for (RosterEntry2 anchorResultInfo: anchorResultInfoList) {
                        xml.halfOpenElement(ELEMENT_ANCHOR);
                        xml.optAttribute(ATTRIBUTE_STATUS, anchorResultInfo.presence);
                        xml.rightAngleBracket();
                        xml.append(anchorResultInfo.jid);
                        xml.closeElement(ELEMENT_ANCHOR);
                    }
                }
                break;
        }
        return xml;
    }
}
