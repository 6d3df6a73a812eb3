/*
 * Handles incoming "set" IQs in the "vchat:match" namespace in async mode: it turns the MatchIQ
 * into a WebIQResult, posts it as a MatchResult ChatEvent, then replies with an empty result IQ. A
 * non-empty JID means success and copies the match id, JID, caller and callee and derives the call
 * mode; otherwise the result is unMatched.
 */
package co.weldania.xmpp.iq;

import co.weldania.core.ChatCore;
import co.weldania.core.dao.User;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;
import co.weldania.core.types.WebIQResult;

import org.jivesoftware.smack.iqrequest.IQRequestHandler;
import org.jivesoftware.smack.packet.IQ;

/**
 * Handles incoming match result IQs and posts them as match events.
 */

public class MatchIQRequestHandler implements IQRequestHandler {

    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "vchat:match";

    @Override
    public IQ handleIQRequest(IQ iqRequest) {

        // The cast throws ClassCastException if the request is not a MatchIQ.
        MatchIQ matchIQ = (MatchIQ)iqRequest;
        WebIQResult webIQResult = new WebIQResult();
        // When unmatched, the event carries this blank User rather than null.
        User user = new User();
        if(matchIQ.getJid() != null && matchIQ.getJid().length() > 0){
            webIQResult.resultType = WebIQResult.ResultType.success;
            webIQResult.messageId = matchIQ.getMid();
            webIQResult.jid= matchIQ.getJid();
            webIQResult.caller = matchIQ.getCaller();
            webIQResult.callee = matchIQ.getCallee();
            String rtc = matchIQ.getRtc();
            // the last character of rtc selects the call mode: 0 normal, 1 robot
            if(rtc != null && rtc.length() > 0) {
                // For example "ab0" gives normal and "ab1" gives robot; any other last character
                // leaves mode as WebIQResult sets it.
                if(rtc.endsWith("0")){
                    webIQResult.mode = WebIQResult.CallMode.normal;
                }else if(rtc.endsWith("1")){
                    webIQResult.mode = WebIQResult.CallMode.robot;
                }
            }

            User otherUser = ChatCore.getCore().loadUserFromJid(matchIQ.getJid());

            // On success the event carries whatever loadUserFromJid returns for the matched JID.
            user = otherUser;

        }else {
            webIQResult.resultType = WebIQResult.ResultType.unMatched;
        }



        ChatEvent chatEvent = new ChatEvent(EventType.MatchResult,webIQResult, user);
        ChatCore.events().source().onNext(chatEvent);

        // The result reply is returned after the event is posted, whether or not a match was
        // found.
        return IQ.createResultIQ(iqRequest);

    }

    @Override
    public Mode getMode() {
        return Mode.async;
    }

    @Override
    public IQ.Type getType() {
        return IQ.Type.set;
    }

    @Override
    public String getElement() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }
}
