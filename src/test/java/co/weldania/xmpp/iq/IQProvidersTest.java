/*
 * Hands hand-written IQ child XML straight to each IQ provider in the package and checks the
 * fields of the IQ object it returns. Each test builds the input with Smack's
 * PacketParserUtils.getParserFor, which leaves the parser on the root element's start tag, as a
 * provider gets it from Smack. No connection or server is involved. The Robolectric runner
 * supplies the Android environment.
 */
package co.weldania.xmpp.iq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.weldania.core.types.Details;
import co.weldania.core.types.FeedOrder;
import co.weldania.core.types.FilterState.FilterOption;
import co.weldania.core.types.Presence2;
import co.weldania.core.types.RosterEntry2;
import co.weldania.core.types.ServerConfig;
import co.weldania.core.types.StringPair;

import java.util.List;

import org.jivesoftware.smack.provider.Provider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The config replaces the manifest's Application with a plain android.app.Application, so the
 * app's own startup code does not run before these parsing tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IQProvidersTest {

    // Parses the IQ child element the way Smack hands it to a provider: parser on its start tag.
    // Raw Provider: some of the providers under test extend the raw IQProvider type.
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static <T> T parse(Provider provider, String xml) throws Exception {
        // The unchecked cast lets each test assign the result to its concrete IQ type. A provider
        // that returns another type fails with a ClassCastException at that assignment, not inside
        // this method.
        return (T) provider.parse(PacketParserUtils.getParserFor(xml));
    }

    /**
     * The input has three groups of anchors: bare anchor children of the root, ones wrapped in
     * featured, and ones wrapped in newest. Each group is expected in its own list, chosen by its
     * wrapper.
     */
    @Test
    public void anchorProviderRoutesAnchorsByWrapperAndDropsStrategiesWithoutCountry() throws Exception {
        AnchorIQ iq = parse(new AnchorIQProvider(),
                "<anchor-list xmlns='vshow:anchor-list' action='StatusChange' anchortype='newest' ip='10.0.0.7'>"
                        + "<anchor status='online'>a1@chat.example</anchor>"
                        + "<featured><anchor status='busy'>f1@chat.example</anchor></featured>"
                        + "<newest><anchor status='idle'>n1@chat.example</anchor>"
                        + "<anchor status='offline'>n2@chat.example</anchor></newest>"
                        + "<strategy country='IN' city='Delhi'/>"
                        + "<strategy city='Nowhere'/>"
                        + "<strategy country='US'/>"
                        + "</anchor-list>");

        // The action and anchortype attribute strings equal the constant names
        // AnchorIQ.ActionType.StatusChange and FeedOrder.newest. The ip attribute stays a plain
        // string.
        assertEquals(AnchorIQ.ActionType.StatusChange, iq.getActionType());
        assertEquals(FeedOrder.newest, iq.getAnchorType());
        assertEquals("10.0.0.7", iq.getIp());

        // Each list keeps document order, and each presence comes from the anchor's status
        // attribute: online, busy, idle and offline.
        assertAnchors(iq.getAnchorResultInfoList(), "a1@chat.example", Presence2.online);
        assertAnchors(iq.getFeaturedAnchorList(), "f1@chat.example", Presence2.busy);
        assertAnchors(iq.getNewestAnchorList(),
                "n1@chat.example", Presence2.idle, "n2@chat.example", Presence2.offline);

        // Of the three strategy elements, the one with city Nowhere and no country must be
        // missing, leaving two pairs with the country first and the city second. The US strategy
        // has no city, so its second is expected to be null, not an empty string.
        List<StringPair> hideTypes = iq.getHideTypes();
        assertEquals(2, hideTypes.size());
        assertEquals("IN", hideTypes.get(0).first);
        assertEquals("Delhi", hideTypes.get(0).second);
        assertEquals("US", hideTypes.get(1).first);
        assertNull(hideTypes.get(1).second);
    }

    /**
     * The arguments alternate jid and presence. Two anchors take four arguments: [0] and [1] are
     * checked against anchor 0, and [2] and [3] against anchor 1. The size check uses integer
     * division, so an odd count such as 3 expects 1 anchor.
     */
    private static void assertAnchors(List<RosterEntry2> anchors, Object... jidAndPresence) {
        assertEquals(jidAndPresence.length / 2, anchors.size());
        for (int i = 0; i < anchors.size(); i++) {
            assertEquals(jidAndPresence[2 * i], anchors.get(i).jid);
            assertEquals(jidAndPresence[2 * i + 1], anchors.get(i).presence);
        }
    }

    @Test
    public void followQueryProviderReadsItemsVipFlagMoreAndPagingSet() throws Exception {
        // A vip child marks its item selected, and an item without one stays unselected. The empty
        // more element alone sets hasMore. The set in the RSM namespace gives the paging data:
        // last is kept as the string "40", and count is read as the int 95.
        FollowQueryIQ iq = parse(new FollowQueryIQProvider(),
                "<query xmlns='vshow:follow'>"
                        + "<item jid='alice@chat.example'><vip/></item>"
                        + "<item jid='bob@chat.example'/>"
                        + "<more/>"
                        + "<set xmlns='http://jabber.org/protocol/rsm'><last>40</last><count>95</count></set>"
                        + "</query>");

        List<FilterOption> jids = iq.getJids();
        assertEquals(2, jids.size());
        assertEquals("alice@chat.example", jids.get(0).label);
        assertTrue(jids.get(0).selected);
        assertEquals("bob@chat.example", jids.get(1).label);
        assertFalse(jids.get(1).selected);
        assertTrue(iq.isHasMore());
        assertEquals("40", iq.getRsmSet().getLast());
        assertEquals(95, iq.getRsmSet().getCount());
    }

    @Test
    public void matchProviderReadsResponseAttributes() throws Exception {
        // All values come from attributes of the single response element. The mJid attribute is
        // returned by getJid with its resource part kept. With no error in the input, getErrorType
        // is expected to be null.
        MatchIQ iq = parse(new MatchIQProvider(),
                "<query xmlns='vchat:match'>"
                        + "<response mid='m-77' mJid='peer@chat.example/phone' caller='me@chat.example'"
                        + " callee='peer@chat.example' rtc='agora'/>"
                        + "</query>");

        assertEquals(MatchIQ.ELEMENT, iq.getChildElementName());
        assertEquals("m-77", iq.getMid());
        assertEquals("peer@chat.example/phone", iq.getJid());
        assertEquals("me@chat.example", iq.getCaller());
        assertEquals("peer@chat.example", iq.getCallee());
        assertEquals("agora", iq.getRtc());
        assertNull(iq.getErrorType());
    }

    @Test
    public void matchExProviderSplitsIconUsersFromAccountUsers() throws Exception {
        // Both wrappers use the same user element, so only iconUsers or accountUsers decides which
        // list a user joins. Icon users become Details, with sex, region and iconUrl as primary,
        // secondary and tertiary. Account users become robot users whose text is the jid.
        MatchExIQ iq = parse(new MatchExIQProvider(),
                "<extraUsers xmlns='vchat:match'>"
                        + "<iconUsers>"
                        + "<user sex='female' region='BR' iconUrl='https://cdn.example/a.jpg'/>"
                        + "<user sex='male' region='IN' iconUrl='https://cdn.example/b.jpg'/>"
                        + "</iconUsers>"
                        + "<accountUsers><user jid='robot1@chat.example'/></accountUsers>"
                        + "</extraUsers>");

        List<Details> icons = iq.getExtraUsers();
        assertEquals(2, icons.size());
        assertEquals("female", icons.get(0).primary);
        assertEquals("BR", icons.get(0).secondary);
        assertEquals("https://cdn.example/a.jpg", icons.get(0).tertiary);
        assertEquals("male", icons.get(1).primary);
        assertEquals(1, iq.getRobotUsers().size());
        assertEquals("robot1@chat.example", iq.getRobotUsers().get(0).text);
    }

    @Test
    public void tagProviderCollectsNestedTags() throws Exception {
        // The tags sit two levels down, under response and then tags. Each tag's attributes map
        // onto ServerConfig fields: id into host as the string "3", name into path, price into
        // port as the int 20, and iconUrl into protocol.
        TagIQ iq = parse(new TagIQProvider(),
                "<query xmlns='vchat:taglist'><response><tags>"
                        + "<tag id='3' name='Cute' price='20' iconUrl='https://cdn.example/cute.png'/>"
                        + "<tag id='8' name='Funny' price='0' iconUrl='https://cdn.example/funny.png'/>"
                        + "</tags></response></query>");

        assertEquals(TagIQ.NAMESPACE, iq.getChildElementNamespace());
        List<ServerConfig> tags = iq.getTags();
        assertEquals(2, tags.size());
        assertEquals("3", tags.get(0).host);
        assertEquals("Cute", tags.get(0).path);
        assertEquals(20, tags.get(0).port);
        assertEquals("https://cdn.example/cute.png", tags.get(0).protocol);
        assertEquals("Funny", tags.get(1).path);
    }

    @Test
    public void reportMonitorProviderReadsQueryChildren() throws Exception {
        // Status keeps its text "on", while the text of interval and quality is read as the ints
        // 30 and 2.
        ReportMonitorIQ iq = parse(new ReportMonitorIQProvider(),
                "<query xmlns='vshow:report:monitor'>"
                        + "<status>on</status><interval>30</interval><quality>2</quality>"
                        + "</query>");

        assertEquals("on", iq.getStatus());
        assertEquals(30, iq.getInterval());
        assertEquals(2, iq.getQuality());
    }
}
