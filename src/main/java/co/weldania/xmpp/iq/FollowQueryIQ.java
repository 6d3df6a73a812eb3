/*
 * Builds the query IQ in the vshow:follow namespace for follow lists. It writes a type child
 * naming the follow type and one item per FilterOption. The option label becomes the item's jid
 * attribute, and the selected flag adds an empty vip child. An empty more marker is added when
 * hasMore is set, and an optional result-set-management set handles paging. FollowQueryIQProvider
 * reads this shape back, except for the type.
 */
package co.weldania.xmpp.iq;

import co.weldania.core.types.FilterState.FilterOption;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smackx.rsm.packet.RSMSet;

public class FollowQueryIQ extends IQ {

    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "vshow:follow";
    public static final String ATTRIBUTE_JID = "jid";
    public static final String ELEMENT_TYPE = "type";

    /**
     * Each option's label is sent as a JID, and selected marks that JID as vip. setJids stores the
     * caller's list itself.
     */
    private List<FilterOption> jids = new ArrayList<>();
    private RSMSet rsmSet;
    /**
     * Set by the provider when a reply contains a more element, and written back as that element
     * when sending.
     */
    private boolean hasMore = false;

    private String followType;

    public FollowQueryIQ(String _followType) {
        super(ELEMENT, NAMESPACE);
        followType = _followType;
    }

    public List<FilterOption> getJids() {
        return jids;
    }

    public void setJids(List<FilterOption> _jids) {
        jids = _jids;
    }

    public void addJid(FilterOption _jid) {
        jids.add(_jid);
    }

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String _followType) {
        followType = _followType;
    }

    public RSMSet getRsmSet() {
        return rsmSet;
    }

    public void setRsmSet(RSMSet rsmSet) {
        this.rsmSet = rsmSet;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {

        // The root has no attributes, so its start tag is closed at once. The type child is left
        // out when followType is null. For example, one option labelled a@b with selected true
        // gives an item with that jid containing an empty vip element.
        xml.rightAngleBracket();

        xml.optElement(ELEMENT_TYPE, followType);

        if (jids != null && jids.size() > 0) {
            for (FilterOption jid: jids) {
                xml.halfOpenElement("item");
                xml.optAttribute(ATTRIBUTE_JID, jid.label);
                xml.rightAngleBracket();
                if (jid.selected) {
                    xml.halfOpenElement("vip");
                    xml.closeEmptyElement();
                }
                xml.closeElement("item");
            }
        }

        if (hasMore) {
            xml.halfOpenElement("more");
            xml.closeEmptyElement();
        }

        if (rsmSet != null) {
            xml.element(rsmSet);
        }

        return xml;
    }
}
