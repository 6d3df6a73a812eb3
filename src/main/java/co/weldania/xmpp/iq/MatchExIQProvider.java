/*
 * Parses a "vchat:match" IQ that lists users into a MatchExIQ. The loop reads events until the
 * depth returns to initialDepth and tracks which list is open. A "user" tag read in icon mode
 * becomes a Details with sex, region and icon URL; in account mode it becomes a Label holding the
 * JID. The mode starts as icon and switches on "iconUsers" or "accountUsers" start tags.
 */
package co.weldania.xmpp.iq;

import android.text.TextUtils;

import co.weldania.core.types.Details;
import co.weldania.core.types.Label;

import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class MatchExIQProvider extends IQProvider {

    @Override
    public MatchExIQ parse(XmlPullParser parser, int initialDepth) throws Exception {
        new StringBuilder("MatchExIQProvider:").append(parser);
        String name = parser.getName();
        // Created under the "extraUsers" element name; the IQ type is not read from the parser
        // here.
        MatchExIQ iq = new MatchExIQ(MatchExIQ.ELEMENT_EXTRA_USERS, MatchExIQ.NAMESPACE);
        // Starting in icon mode means "user" tags that come before any list header count as icon
        // users.
        UserType userType = UserType.iconUser;
        while (true) {
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    String name1 = parser.getName();
                    // These breaks leave only the switch; the parser still advances below.
                    if (TextUtils.equals(name1, MatchExIQ.ELEMENT_ICON_USERS)) {
                        userType = UserType.iconUser;
                        break;
                    }

                    if (TextUtils.equals(name1, MatchExIQ.ELEMENT_USER)) {
                        if (userType == UserType.iconUser) {
                            Details details = new Details();
                            String sex = parser.getAttributeValue(null, MatchExIQ.ATTRIBUTE_SEX);
                            details.primary = sex;
                            String region = parser.getAttributeValue(null, MatchExIQ.ATTRIBUTE_REGION);
                            details.secondary = region;
                            String iconUrl = parser.getAttributeValue(null, MatchExIQ.ATTRIBUTE_ICON_URL);
                            details.tertiary = iconUrl;
                            iq.addExtraUser(details);
                        } else {
                            Label label = new Label();
                            label.text = parser.getAttributeValue(null, MatchExIQ.ATTRIBUTE_JID);
                            iq.addRobotUser(label);
                        }
                        break;
                    }

                    // Account mode lasts until another "iconUsers" tag, because end tags never
                    // reset the mode.
                    if (TextUtils.equals(name1, MatchExIQ.ELEMENT_ACCOUNT_USERS)) {
                        userType = UserType.accountUser;
                        break;
                    }
                // Other start tags and every non-start event fall through here and are skipped.
                default:
                    break;
            }
            // Advances first and then checks the depth, so the loop stops on the event that
            // returns to the IQ's own level.
            parser.next();
            if (parser.getDepth() == initialDepth) {
                break;
            }
        }
        new StringBuilder("iq:").append(iq.toXML());
        return iq;
    }

    public enum UserType {
        iconUser,
        accountUser
    }
}
