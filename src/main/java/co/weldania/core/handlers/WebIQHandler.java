/*
 * Declares the requests the app makes to its own services, each as an RxJava stream. A Completable
 * is used where only success or failure matters, and an Observable where the reply carries data:
 * anchor lists and statuses, video info, a purchase result string, follow pages and counts. The
 * interface keeps no state and fixes no order of calls; how each request becomes a stanza is left
 * to the implementation.
 */
package co.weldania.core.handlers;

import co.weldania.core.types.AnchorVideoInfo;
import co.weldania.core.types.FeedOrder;
import co.weldania.core.types.FilterState;
import co.weldania.core.types.Presence2;
import co.weldania.core.types.Range;
import co.weldania.core.types.RosterEntry2;
import co.weldania.core.types.RosterSnapshot;
import co.weldania.core.types.StringPair;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Requests to the app's own XMPP services: report, push, gifts, anchors, their videos and follows.
 */
public interface WebIQHandler {
    Completable reportYou(String jid, int id, String text);

    Completable enablePush(String token, String deviceId);

    Completable disEnablePush();

    Completable sendAnchorGift(String anchorJid, String giftId, String giftPrice);

    Completable setAnchorHideType(String ip, List<StringPair> hideType);

    Observable<List<StringPair>> getAnchorHideType(String ip);

    Completable setAnchorStatus(Presence2 status, String ip);

    Observable<RosterSnapshot> setAnchorStatusWithSync(Presence2 status, String ip);

    Observable<List<RosterEntry2>> getAnchorList(FeedOrder type, String ip, String channel);

    Observable<List<RosterEntry2>> getAnchorStatus(List<String> jids);

    Completable updateAnchorVideo(List<AnchorVideoInfo> videoInfos);

    Observable<List<AnchorVideoInfo>> getAnchorVideo(String anchorJid);

    /**
     * The check-sum is the value AnchorVideoInfo.fileName holds for the video being bought, as
     * that field's comment states.
     */
    Observable<String> purchaseVideo(String jid, String checkSum);

    Completable followSomeone(String jid);

    Completable unFollowSomeone(String jid);

    Observable<FilterState> getFollowingList(int index, int count);

    Observable<FilterState> getFollowerList(int index, int count);

    Observable<Range> getFollowCount();

    Observable<Boolean> isFollowing(String jid);
}
