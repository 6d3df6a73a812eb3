/*
 * Builds a "vchat:match" IQ that has two shapes, chosen when it is serialized. Built through the
 * long constructor, it sends the caller's and the target's sex, region and comma-joined tags, plus
 * the caller's call statistics, inside a "request" element. Filled by MatchExIQProvider through
 * addExtraUser and addRobotUser, it holds the users a server returned and writes them as
 * "iconUsers" and "accountUsers" lists. Whether the extra-user list has any entry decides which
 * shape is written.
 */
package co.weldania.xmpp.iq;

import co.weldania.core.types.Details;
import co.weldania.core.types.Label;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

/**
 * Match IQ that carries the user's call statistics,
 * or the icon and account users returned by the server.
 */

public class MatchExIQ extends IQ {

    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "vchat:match";

    public static final String ELEMENT_REQUEST = "request";
    public static final String ELEMENT_TARGET = "target-info";
    public static final String ELEMENT_SELF = "self-info";

    public static final String ELEMENT_ICON_USERS = "iconUsers";
    public static final String ELEMENT_ACCOUNT_USERS = "accountUsers";
    /**
     * Used as the element name of the instances MatchExIQProvider creates.
     */
    public static final String ELEMENT_EXTRA_USERS = "extraUsers";

    public static final String ELEMENT_USER = "user";

    public static final String ATTRIBUTE_JID = "jid";

    public static final String ATTRIBUTE_REGION = "region";
    public static final String ATTRIBUTE_SEX = "sex";
    public static final String ATTRIBUTE_TAGS = "tags";
    public static final String ATTRIBUTE_SUCCESSFUL_CALL_COUNT = "successfulCallCount";
    public static final String ATTRIBUTE_LIKED_COUNT = "likedCount";
    public static final String ATTRIBUTE_ADDED_COUNT = "addedCount";
    public static final String ATTRIBUTE_AVERAGE_CALL_DURATION = "averageCallDuration";
    public static final String ATTRIBUTE_MAX_CALL_DURATION = "maximumCallDuration";
    public static final String ATTRIBUTE_ICON_URL = "iconUrl";


    private String self_Sex;
    private String target_Sex;

    private String self_Region;
    private String target_Region;

    private String self_Tags;
    private String target_Tags;

    private int successfulCallCount;
    private int averageCallDuration;
    private int maximumCallDuration;
    private long likedCount;
    private int addedCount;
    /**
     * Each Details here holds sex in primary, region in secondary and icon URL in tertiary,
     * matching how the provider reads them and how they are written back.
     */
    private List<Details> extraUsers = new ArrayList<>();

    /**
     * Each Label here holds a user's JID in text.
     */
    private List<Label> robotUsers = new ArrayList<>();
    /**
     * Used by the provider; the type and every request field are left unset.
     */
    protected MatchExIQ(String element, String namespace) {
        super(element, namespace);
    }

    /**
     * Sets type set and flattens both tag lists into comma-joined strings before storing them.
     */
    public MatchExIQ(String self_Sex, String self_Region,List<String> selftags,
                     String target_Sex, String target_Region,List<String> targetTags,
                     int succCount,int averCallDuration,int maxCallDuration,long likedCount, int addedCount ){
        super(ELEMENT, NAMESPACE);
        setType(Type.set);
        this.self_Sex = self_Sex;
        this.self_Region = self_Region;
        // Joins with a trailing comma and then cuts it off: ["a","b"] gives "a,b,", then "a,b"; a
        // null or empty list stays "".
        String stags = "";
        if(selftags != null && selftags.size() > 0) {
            for (String tag : selftags) {
                stags += tag;
                stags += ",";
            }
            stags = stags.substring(0,stags.length() - 1);
        }
        // A self tag string of exactly one space, as from [" "], is cleared to ""; target tags get
        // no such check and are kept as joined.
        if (stags.equals(" ")) {
            stags = "";
        }
        this.self_Tags = stags;
        this.target_Sex = target_Sex;
        this.target_Region = target_Region;
        String ttags = "";
        if(targetTags != null && targetTags.size() > 0) {
            for (String tag : targetTags) {
                ttags += tag;
                ttags += ",";
            }
            ttags = ttags.substring(0,ttags.length() - 1);
        }

        this.target_Tags = ttags;
        this.successfulCallCount = succCount;
        this.likedCount = likedCount;
        this.addedCount = addedCount;
        this.averageCallDuration = averCallDuration;
        this.maximumCallDuration = maxCallDuration;
    }

    public List<Details> getExtraUsers()
    {
        return extraUsers;
    }

    public List<Label> getRobotUsers()
    {
        return robotUsers;
    }

    public void addExtraUser(Details details)
    {
        extraUsers.add(details);
    }

    public void addRobotUser(Label label)
    {
        robotUsers.add(label);
    }

    @Override
    protected IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {
        // Closes the opening query tag first, because both shapes write child elements.
        xml.rightAngleBracket();

        // Any extra user switches to the list shape. Robot users are written only inside this
        // branch, so robot users without extra users are not serialized, and the request fields
        // are used instead.
        if(getExtraUsers() != null && getExtraUsers().size() > 0) {
            xml.openElement(ELEMENT_ICON_USERS);
            for (Details details: extraUsers) {
                xml.halfOpenElement(ELEMENT_USER);
                xml.optAttribute(ATTRIBUTE_SEX, details.primary);
                xml.optAttribute(ATTRIBUTE_REGION, details.secondary);
                xml.optAttribute(ATTRIBUTE_ICON_URL, details.tertiary);
                xml.rightAngleBracket();
                xml.closeElement(ELEMENT_USER);
            }
            xml.closeElement(ELEMENT_ICON_USERS);

            // The "accountUsers" element is written even when robotUsers is empty, giving an empty
            // list element.
            xml.openElement(ELEMENT_ACCOUNT_USERS);
            for (Label details: robotUsers) {
                xml.halfOpenElement(ELEMENT_USER);
                xml.optAttribute(ATTRIBUTE_JID, details.text);
                xml.rightAngleBracket();
                xml.closeElement(ELEMENT_USER);
            }
            xml.closeElement(ELEMENT_ACCOUNT_USERS);
        }else
        {
            xml.openElement(ELEMENT_REQUEST);

            // Only "self-info" carries the call statistics; "target-info" carries sex, region and
            // tags alone.
            xml.halfOpenElement(ELEMENT_SELF);
            xml.optAttribute(ATTRIBUTE_SEX, self_Sex);
            xml.optAttribute(ATTRIBUTE_REGION, self_Region);
            xml.optAttribute(ATTRIBUTE_TAGS, self_Tags);
            xml.optIntAttribute(ATTRIBUTE_SUCCESSFUL_CALL_COUNT, successfulCallCount);
            xml.optLongAttribute(ATTRIBUTE_LIKED_COUNT, likedCount);
            xml.optIntAttribute(ATTRIBUTE_ADDED_COUNT, addedCount);
            xml.optIntAttribute(ATTRIBUTE_AVERAGE_CALL_DURATION, averageCallDuration);
            xml.optIntAttribute(ATTRIBUTE_MAX_CALL_DURATION, maximumCallDuration);
            xml.rightAngleBracket();
            xml.closeElement(ELEMENT_SELF);

            xml.halfOpenElement(ELEMENT_TARGET);
            xml.optAttribute(ATTRIBUTE_SEX, target_Sex);
            xml.optAttribute(ATTRIBUTE_REGION, target_Region);
            xml.optAttribute(ATTRIBUTE_TAGS, target_Tags);
            xml.rightAngleBracket();
            xml.closeElement(ELEMENT_TARGET);

            xml.closeElement(ELEMENT_REQUEST);
        }

        return xml;
    }
}
