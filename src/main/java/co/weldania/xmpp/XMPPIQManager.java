/*
 * Builds IQ requests for the follow, gift, report, push, anchor-list, anchor-video and call
 * services, sends each over the connection held by XMPPManager, and turns the reply into signals
 * on an RxJava emitter. Most request methods share one shape: check isConnected, stamp fullFromJid
 * as sender through initFullJId, address the service name taken from XMPPManager, then send with
 * sendIqWithResponseCallback. A reply maps to onNext and onComplete, and a failure maps to
 * onError, whose two overloads also force a reconnect. Call IQs instead feed their replies and
 * failures to XMPPCallManager, where shouldCallEnd and endRefusedCall decide whether a call ends
 * and under which key.
 */
package co.weldania.xmpp;

import android.text.TextUtils;
import android.util.Log;

import co.weldania.core.ChatCore;
import co.weldania.core.DaoHelper;
import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.Message;
import co.weldania.core.dao.User;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.types.AnchorVideoInfo;
import co.weldania.core.types.FeedOrder;
import co.weldania.core.types.FilterState;
import co.weldania.core.types.Presence2;
import co.weldania.core.types.Range;
import co.weldania.core.types.RosterEntry2;
import co.weldania.core.types.RosterSnapshot;
import co.weldania.core.types.StringPair;
import co.weldania.core.types.TextSpan;
import co.weldania.xmpp.iq.AnchorIQ;
import co.weldania.xmpp.iq.AnchorVideoIQ;
import co.weldania.xmpp.iq.EnablePushIQ;
import co.weldania.xmpp.iq.FollowCountIQ;
import co.weldania.xmpp.iq.FollowIQ;
import co.weldania.xmpp.iq.FollowQueryIQ;
import co.weldania.xmpp.iq.FollowStatusIQ;
import co.weldania.xmpp.iq.GiftIQ;
import co.weldania.xmpp.iq.ReportIQ;
import co.weldania.xmpp.iq.ReportMonitorIQ;
import co.weldania.xmpp.iq.UnFollowIQ;
import co.weldania.xmpp.webrtc.iq.BaseRtcInfo;
import co.weldania.xmpp.webrtc.xmpp.Call;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManager;

import io.reactivex.CompletableEmitter;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ExceptionCallback;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.EmptyResultIQ;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.push_notifications.element.DisablePushNotificationsIQ;
import org.jivesoftware.smackx.push_notifications.element.EnablePushNotificationsIQ;
import org.jivesoftware.smackx.rsm.packet.RSMSet;
import org.joda.time.DateTime;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * Process-wide singleton. Its only mutable state is fullFromJid, which is read by every request
 * here that sets a sender.
 */
public class XMPPIQManager {

    /**
     * Created eagerly when the class loads. Being public and non-final, it can be replaced or
     * cleared from outside, and share() re-creates it if it has been set to null.
     */
    public static XMPPIQManager instance = new XMPPIQManager();

    /**
     * Returns the shared instance and builds a new one only when the field holds null. A new
     * instance starts with fullFromJid unset, so the sender JID is rebuilt on its next request.
     */
    public static XMPPIQManager share() {
        if (instance == null) {
            instance = new XMPPIQManager();
        }
        return instance;
    }

    /**
     * Private, so instances are made only inside this class, through the static field or share().
     */
    private XMPPIQManager() {

    }

    /**
     * Sender address in the form entityID/resource, put on outgoing IQs. It is filled lazily by
     * initFullJId and, once non-null, kept as is: a later change of user or resource is not
     * reflected unless the field is set back to null.
     */
    public String fullFromJid;

    /**
     * Builds the full JID only on the first call; for example, entity ID "u42" and resource
     * "phone" give "u42/phone". Each request method calls this just before setFrom, so
     * ChatCore.auth() must know the current user by then. A null entity ID would be concatenated
     * as the text "null".
     */
    public void initFullJId() {
        if (this.fullFromJid == null) {
            this.fullFromJid = ChatCore.auth().getCurrentUserEntityID() + "/" + XMPPManager.shared().resource;
        }
    }

    /**
     * Shared failure path for Observable requests. The error reaches the subscriber only while the
     * emitter is not disposed; otherwise RxJava 2 would pass it to its global error handler. A
     * reconnect is forced on every call, whatever the cause, so a server error reply restarts the
     * connection too.
     */
    public void onError(Throwable error, ObservableEmitter e) {
        new StringBuilder(" error:").append(error);
        error.printStackTrace();
        if (!e.isDisposed()) {
            e.onError(error);
        }
        XMPPReconnectionManager.share().forceDoReconnect();
    }

    /**
     * Same steps as the Observable overload, for Completable requests. The error is reported if
     * the subscriber is still there, and then a reconnect is forced regardless of the cause. For
     * example, the "Can not send gift" failure that sendAnchorGift raises on an unexpected reply
     * also reconnects.
     */
    public void onError(Throwable error, CompletableEmitter e) {
        new StringBuilder(" error:").append(error);
        error.printStackTrace();
        if (!e.isDisposed()) {
            e.onError(error);
        }
        XMPPReconnectionManager.share().forceDoReconnect();
    }

    /**
     * True only when a connection exists, is connected and is authenticated. A socket that is open
     * but not yet logged in counts as not connected, so most requests made during login fail
     * through onError with "connection is null".
     */
    private boolean isConnected() {
        AbstractXMPPConnection connection = XMPPManager.shared().getConnection();
        if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new local message from the current user, with a fresh random entity ID, the current
     * time and the given type. The message is passed to DaoCore.createEntity before its fields are
     * set. Status and delivered are fixed at 2 and 0.
     */
    private Message newFriendsMessage(User user, int type) {

        Message message = new Message();
        DaoCore.createEntity(message);
        message.setSender(ChatCore.currentUser());
        message.setStatus(2);
        message.setDelivered(0);
        // Set the current time
        message.setDate(new DateTime(System.currentTimeMillis()));
        message.setEntityID(UUID.randomUUID().toString());
        message.setType(type);
        return message;
    }

    /**
     * Adds a message of the given type to the thread with withUserId and reports it through
     * ChatCore events. Nothing happens when the user is not found locally. If no thread exists
     * yet, one is created asynchronously and the message is added only once creation succeeds; an
     * existing thread gets the message at once. In both cases messageAdded is emitted before the
     * thread event, which is threadAdded for a new thread and threadUpdated for an existing one.
     */
    private void requestFriends(String withUserId, int type) {
        DaoHelper.startSession();
        final co.weldania.core.dao.Thread thread = DaoHelper.getThread(withUserId);
        DaoHelper.startSession();
        final User user = DaoHelper.getUser(withUserId);
        if (user != null) {
            List<User> user2 = new ArrayList<>();
            user2.add(user);
            if (thread == null) {
                // The chain does nothing until the subscribe() at its end. If thread creation
                // fails, no message is added and no event is emitted.
                ChatCore.threadManager().createThread(user.getEntityID(), user2).doOnSuccess(new Consumer<co.weldania.core.dao.Thread>() {
                    @Override
                    public void accept(co.weldania.core.dao.Thread thread) throws Exception {
                        // This parameter shadows the outer thread variable, which is null on this
                        // path, so the newly created thread is the one that receives the message.
                        if (thread != null) {
                            Message message = newFriendsMessage(user, type);
                            thread.addMessage(message);
                            ChatEvent newMessage = ChatEvent.messageAdded(message.getThread(), message);
                            ChatEvent notifyUI = ChatEvent.threadAdded(thread);

                            // The message event goes out first and the thread event second, so
                            // listeners see the new message before the thread list changes.
                            ChatCore.events().source().onNext(newMessage);
                            ChatCore.events().source().onNext(notifyUI);
                        }
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }).subscribe();
            } else {
                // Existing-thread path: the same message and the same event order as the creation
                // path, but synchronous, and with threadUpdated instead of threadAdded.
                Message message = newFriendsMessage(user, type);
                thread.addMessage(message);
                ChatEvent newMessage = ChatEvent.messageAdded(message.getThread(), message);
                ChatEvent notifyUI = ChatEvent.threadUpdated(thread);

                ChatCore.events().source().onNext(newMessage);
                ChatCore.events().source().onNext(notifyUI);

            }
        }

    }

    /**
     * Sends a WebRTC IQ and, when delivery fails, ends the matching call through XMPPCallManager.
     * With no connection the reason is "rtc_no_connection"; a failure while sending or while
     * waiting gives "rtc_exception"; an error reply seen by the listener gives "rtc_type_err".
     * Except on the listener path, the call is not ended for actions that shouldCallEnd treats as
     * non-fatal, so a lost heartbeat or blur message leaves the call running.
     */
    public void sendRtcIq(final BaseRtcInfo rtcInfo) {
        if (this.isConnected()) {

            try {
                new StringBuilder("send rtc msg no is ").append(rtcInfo.getmRtcMsgNo()).append(" sid is ").append(rtcInfo.getSid()).append("IQ id is ").append(rtcInfo.getStanzaId()).append(" msg is ").append(rtcInfo.getmRtcMsg());
                // The outcome is handled later through the two callbacks; this method returns as
                // soon as the IQ has been sent.
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(rtcInfo, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        // Only a non-null error reply acts here, and only on a call that is found
                        // by the request's sid and has not already ended, so a late error for a
                        // finished call does nothing. Unlike the other paths, this one does not
                        // check the action through shouldCallEnd.
                        if (packet != null && ((IQ) packet).getType() == IQ.Type.error) {
                            final Call call = XMPPCallManager.shared().getCallById(rtcInfo.getSid());
                            if (call != null && !call.isCallEnded()) {
                                XMPPCallManager.shared().handleCallEnd(call.getSid(), "rtc_type_err", null);
                            }
                        }
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception exception) {

                        new StringBuilder("sendRtcIq:processException:").append(Log.getStackTraceString(exception));
                        // Covers failures reported after sending, such as no reply arriving within
                        // Smack's reply timeout. The call is ended by the request's sid unless the
                        // action is non-fatal.
                        if (XMPPIQManager.this.shouldCallEnd(rtcInfo.getAction())) {
                            XMPPCallManager.shared().handleCallEnd(rtcInfo.getSid(), "rtc_exception", exception.toString());
                        }
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                // The send itself failed, so no callback will run for this IQ, and this is the
                // only place the failure is acted on.
                new StringBuilder("sendRtcIq:NotConnectedException:").append(Log.getStackTraceString(e));
                if (XMPPIQManager.this.shouldCallEnd(rtcInfo.getAction())) {
                    XMPPCallManager.shared().handleCallEnd(rtcInfo.getSid(), "rtc_exception", e.toString());
                }
            } catch (InterruptedException e) {
                // Interrupted while sending. This is handled like a lost connection: the call ends
                // unless the action is non-fatal.
                new StringBuilder("sendRtcIq:InterruptedException:").append(Log.getStackTraceString(e));
                if (XMPPIQManager.this.shouldCallEnd(rtcInfo.getAction())) {
                    XMPPCallManager.shared().handleCallEnd(rtcInfo.getSid(), "rtc_exception", e.toString());
                }
            } catch (IllegalArgumentException e) {
                // A rejected argument during the send is handled like the other send failures: the
                // call ends by sid unless the action is non-fatal.
                new StringBuilder("sendRtcIq:IllegalArgumentException:").append(Log.getStackTraceString(e));
                if (XMPPIQManager.this.shouldCallEnd(rtcInfo.getAction())) {
                    XMPPCallManager.shared().handleCallEnd(rtcInfo.getSid(), "rtc_exception", e.toString());
                }
            }
        } else {
            // Without an authenticated connection nothing is sent. A call-ending action ends the
            // call with "rtc_no_connection", while a non-fatal one such as "SessionHeartbeat" is
            // dropped without notice.
            if (XMPPIQManager.this.shouldCallEnd(rtcInfo.getAction())) {
                XMPPCallManager.shared().handleCallEnd(rtcInfo.getSid(), "rtc_no_connection", null);
            }
        }
    }

    /**
     * Sends a call-control IQ and moves the call forward according to the action named in the
     * reply. A result for "SessionRequest" gives the call its server sid and reports the response;
     * "CallAccept" and a live "Chat" call go on to ICE server setup; a "CallCheck" result starts
     * the incoming call. Error replies and send failures end the call, and endRefusedCall picks
     * the key for refused session and chat requests. rtcInfo must not be null: the null checks
     * cover only the log text, and each branch below reads its action or sid.
     */
    public void sendCallIqEx(final BaseRtcInfo rtcInfo) {

        new StringBuilder("sendCallIqEx:").append(rtcInfo == null ? "aIq is null" : rtcInfo.toXML().toString()).append("\tisConnected:").append(this.isConnected());
        if (this.isConnected()) {

            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(rtcInfo, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder("processStanza01:").append(packet == null ? "null" : packet.toXML() + "\t" + (packet instanceof BaseRtcInfo));
                        if (packet != null) {
                            // Replies parsed as BaseRtcInfo carry their own sid, action and mid,
                            // and those values, not the request's, drive the branches below.
                            if (packet instanceof BaseRtcInfo) {

                                final BaseRtcInfo callInfo = (BaseRtcInfo) packet;
                                new StringBuilder("processStanza:").append(callInfo.toXML());
                                // An error reply is first offered to endRefusedCall. Only actions
                                // that method does not handle fall back to ending the call by the
                                // reply's sid.
                                if (callInfo.getType() == IQ.Type.error) {
                                    if (!endRefusedCall(callInfo)) {
                                        XMPPCallManager.shared().handleCallEnd(callInfo.getSid(), "call_type_err", null);
                                    }
                                } else {
                                    // A result reply is expected to carry an action, since equals
                                    // is called on it directly. A missing action throws inside
                                    // this listener before any branch runs.
                                    if (callInfo.getAction().equals("SessionRequest")) {
                                        // Before the server answers, the outgoing call can only be
                                        // found by the request's stanza ID, not by a sid. Once
                                        // found, it takes the sid from the reply, and later
                                        // lookups, such as the one in sendRtcIq, use that sid. A
                                        // reply whose call is unknown is ignored.
                                        Call call = XMPPCallManager.shared().getCallById(callInfo.getStanzaId());
                                        if (call != null) {
                                            call.setSid(callInfo.getSid());
                                            XMPPCallManager.shared().handleCallResponse(callInfo.getSid());
                                        }
                                    } else if (callInfo.getAction().equals("CallAccept")) {
                                        XMPPCallManager.shared().handleIceServer(callInfo.getSid());
                                    } else if (callInfo.getAction().equals("Chat")) {
                                        // Chat calls are keyed by mid. ICE setup starts only while
                                        // the call exists and has not ended, so a reply that
                                        // arrives after hang-up does nothing.
                                        Call call = XMPPCallManager.shared().getChatCallByMid(callInfo.getMid());
                                        if (call != null && !call.isCallEnded()) {
                                            XMPPCallManager.shared().handleIceServer(callInfo.getSid());
                                        }
                                    } else if (callInfo.getAction().equals("CallCheck") && callInfo.getType() == IQ.Type.result) {
                                        XMPPCallManager.shared().handleCallIn(callInfo.getSid());
                                    }
                                }
                            } else {
                                // A reply that is not a BaseRtcInfo has no sid of its own, so an
                                // error ends the call by the request's sid. A non-error reply of
                                // this kind changes nothing.
                                if (((IQ) packet).getType() == IQ.Type.error) {
                                    XMPPCallManager.shared().handleCallEnd(rtcInfo.getSid(), "call_type_err", null);
                                }
                            }
                        }
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception exception) {

                        new StringBuilder("processException:").append(Log.getStackTraceString(exception)).append("\t").append(rtcInfo.getSid());
                        // Smack hands an error reply to this callback, not to the listener above.
                        if (!(exception instanceof XMPPException.XMPPErrorException && endRefusedCall(rtcInfo))
                                && XMPPIQManager.this.shouldCallEnd(rtcInfo.getAction())) {
                            // Reached unless the failure is an error reply that endRefusedCall
                            // already handled, or the action is non-fatal. For a refused
                            // "SessionRequest", endRefusedCall ends the call by stanza ID and
                            // returns true, so nothing more happens here. A "SessionRequest"
                            // timeout is not an XMPPErrorException, so endRefusedCall is skipped
                            // and the call ends here by sid. For a refused "SessionHeartbeat",
                            // endRefusedCall returns false and shouldCallEnd is false, so the call
                            // is not ended.
                            XMPPCallManager.shared().handleCallEnd(rtcInfo.getSid(), "call_exception", exception.toString());
                        }
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                new StringBuilder("NotConnectedException:").append(Log.getStackTraceString(e)).append("\t").append(rtcInfo == null ? "null" : rtcInfo.getSid());
                // A send failure leaves no reply to inspect, so endRefusedCall is not consulted;
                // shouldCallEnd alone decides, and the reason used is "call_exception".
                if (XMPPIQManager.this.shouldCallEnd(rtcInfo.getAction())) {
                    XMPPCallManager.shared().handleCallEnd(rtcInfo.getSid(), "call_exception", e.toString());
                }
            } catch (InterruptedException e) {
                new StringBuilder("InterruptedException:").append(Log.getStackTraceString(e)).append("\t").append(rtcInfo == null ? "null" : rtcInfo.getSid());
                // Interruption while sending follows the same rule as a lost connection, with
                // reason "call_exception".
                if (XMPPIQManager.this.shouldCallEnd(rtcInfo.getAction())) {
                    XMPPCallManager.shared().handleCallEnd(rtcInfo.getSid(), "call_exception", e.toString());
                }
            } catch (IllegalArgumentException e) {
                new StringBuilder("IllegalArgumentException:").append(Log.getStackTraceString(e)).append("\t").append(rtcInfo == null ? "null" : rtcInfo.getSid());
                // A rejected argument during the send is handled like the other send failures.
                if (XMPPIQManager.this.shouldCallEnd(rtcInfo.getAction())) {
                    XMPPCallManager.shared().handleCallEnd(rtcInfo.getSid(), "call_exception", e.toString());
                }
            }
        } else {
            new StringBuilder("is not connected:\t").append(rtcInfo == null ? "null" : rtcInfo.getSid());
            // Not connected: the reason is "rtc_no_connection", as in sendRtcIq, and the call is
            // ended only for call-ending actions.
            if (XMPPIQManager.this.shouldCallEnd(rtcInfo.getAction())) {
                XMPPCallManager.shared().handleCallEnd(rtcInfo.getSid(), "rtc_no_connection", null);
            }
        }
    }

    /**
     * Ends the call of a SessionRequest or Chat request that the server refused, and says whether
     * the action was one of the two. Each keys its call differently from the sid.
     */
    private boolean endRefusedCall(BaseRtcInfo info) {
        // A session request has no server sid yet, so the call is ended by its stanza ID, the same
        // key sendCallIqEx uses to find it on success. Returns true whether or not such a call
        // exists.
        if ("SessionRequest".equals(info.getAction())) {
            XMPPCallManager.shared().handleCallEnd(info.getStanzaId(), "call_type_err", null);
            return true;
        } else if ("Chat".equals(info.getAction())) {
            // Chat calls are found by mid. If none matches, nothing is ended but true is still
            // returned, so the caller does not fall back to ending the call by sid.
            Call call = XMPPCallManager.shared().getChatCallByMid(info.getMid());
            if (call != null) {
                // handleCallEnd takes a sid, so the call first gets a sid built from its mid and
                // is then ended under that key. For example, mid "m7" gives "tmp-sid-m7".
                call.setSid("tmp-sid-" + call.getMid());
                XMPPCallManager.shared().handleCallEnd(call.getSid(), "call_type_err", null);
            }
            return true;
        }
        // Any other action, including null, is left for the caller to handle.
        return false;
    }

    /**
     * Decides whether a failed IQ should end its call. "Blur", "BlurCancel", "SessionHeartbeat"
     * and "Recognition" return false; any other action, and a null or empty one, returns true.
     * Matching is exact and case-sensitive, so "sessionHeartbeat" would end the call.
     */
    private boolean shouldCallEnd(String action) {
        boolean shouldEnd = true;
        // The emptiness check also keeps null away from the switch, which throws on a null string.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "Blur":
                case "BlurCancel":
                case "SessionHeartbeat":
                case "Recognition":
                    shouldEnd = false;
                    break;
            }
        }
        return shouldEnd;
    }

    /**
     * Files a report about jid with the given id and text at the report service. Any reply that
     * reaches the listener completes the emitter without being inspected. Failures go to onError,
     * which also forces a reconnect.
     */
    public void reportYou(String jid, int id, String text, final CompletableEmitter callback) {
        if (isConnected()) {
            ReportIQ reportIQ = new ReportIQ("report", "vshow:report");
            this.initFullJId();
            reportIQ.setFrom(this.fullFromJid);
            reportIQ.setTo(XMPPManager.shared().getReportServiceName());
            reportIQ.setType(IQ.Type.set);
            reportIQ.setJid(jid);
            reportIQ.setId(id);
            reportIQ.setText(text);
            new StringBuilder(" reportYou:").append(reportIQ.toXML());
            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(reportIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" reportYou:").append(packet.toXML());
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {
                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Registers the token with the push service for FCM pushes. os-type, push-service, lang (the
     * device's language), device-id and token are sent as values of the request. Any reply
     * completes the emitter.
     */
    public void enablePush(String token, String deviceId, final CompletableEmitter callback) throws XmppStringprepException {
        if (isConnected()) {

            HashMap<String, String> values = new HashMap<>();
            // These five keys are the only values sent, and a repeated put keeps only the last
            // value.
            values.put("os-type", "Android");
            values.put("push-service", "FCM");
            values.put("lang", Locale.getDefault().getLanguage());
            values.put("device-id", deviceId);
            values.put("token", token);
            this.initFullJId();
            // Addressed to the bare JID of the push service, with node "PushNotifications".
            // JidCreate.bareFrom runs before the try block, so an invalid service name throws
            // XmppStringprepException out of this method, and the emitter receives no signal from
            // it.
            EnablePushNotificationsIQ enablePushNotificationsIQ = new EnablePushIQ(JidCreate.bareFrom(XMPPManager.shared().getPushServiceName()), "PushNotifications", values);
            // The sender is set after construction; disEnablePush sends its IQ without setting
            // one.
            enablePushNotificationsIQ.setFrom(this.fullFromJid);
            new StringBuilder(" enablePush:").append(enablePushNotificationsIQ.toXML());
            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(enablePushNotificationsIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" enablePush:").append(packet.toXML());
                        // The reply's content is not checked: reaching the listener counts as
                        // success.
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {
                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Asks the push service to stop pushes on node "PushNotifications". Both a reply and a
     * reported failure complete the emitter, so callers see success unless the send itself failed
     * or there was no connection; those two cases go to onError and force a reconnect. An invalid
     * push service name throws XmppStringprepException before anything is sent.
     */
    public void disEnablePush(final CompletableEmitter callback) throws XmppStringprepException {
        if (isConnected()) {
            DisablePushNotificationsIQ disablePushNotificationsIQ = new DisablePushNotificationsIQ(JidCreate.bareFrom(XMPPManager.shared().getPushServiceName()), "PushNotifications");
            new StringBuilder(" disEnablePush:").append(disablePushNotificationsIQ.toXML());
            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(disablePushNotificationsIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" disEnablePush:").append(packet.toXML());
                        callback.onComplete();

                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {

                        // Failures after sending, such as an error reply or a timeout, count as
                        // done rather than as errors, so no reconnect is forced on this path.
                        callback.onComplete();

                    }
                });
            } catch (SmackException.NotConnectedException e) {

                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {

                XMPPIQManager.this.onError(e, callback);
            }
        } else {

            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Answers an incoming IQ with an empty result carrying the same stanza ID, which is how XMPP
     * ties a response to its request. Without a connection nothing is sent and nothing is
     * reported, and send failures are only printed. No sender address is set on this IQ.
     */
    public void sendToServiceEmptyResult(String to, String id) {
        if (isConnected()) {
            final XMPPConnection connection = XMPPManager.shared().getConnection();
            IQ packet = new EmptyResultIQ();
            packet.setStanzaId(id);
            packet.setTo(to);
            try {
                connection.sendStanza(packet);
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Buys giftId at giftPrice for giftTo through the gift service. Success needs a reply parsed
     * as GiftIQ whose type is not error. A reply of any other class fails with "Can not send gift"
     * through onError, which also forces a reconnect.
     */
    public void sendAnchorGift(String giftTo, String giftId, String giftPrice, final CompletableEmitter callback) {
        if (isConnected()) {
            GiftIQ giftIQ = new GiftIQ(GiftIQ.ActionType.GiftBuy);
            this.initFullJId();
            giftIQ.setFrom(this.fullFromJid);
            giftIQ.setTo(XMPPManager.shared().getGiftServiceName());
            giftIQ.setGiftTo(giftTo);
            giftIQ.setGiftId(giftId);
            giftIQ.setGiftPrice(giftPrice);
            giftIQ.setType(IQ.Type.set);
            new StringBuilder(" sendAnchorGift:").append(giftIQ.toXML());
            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(giftIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" sendAnchorGift:").append(packet.toXML());

                        if (packet instanceof GiftIQ) {
                            if (((GiftIQ) packet).getType() == IQ.Type.error) {
                                XMPPIQManager.this.onError(new Throwable("Can not send gift"), callback);
                            } else {
                                callback.onComplete();
                            }
                        } else {
                            XMPPIQManager.this.onError(new Throwable("Can not send gift"), callback);

                        }
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {
                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Follows the JID in to through the follow service. If the reply is a FollowIQ with a node,
     * that node is emitted once. The emitter then completes in every reply case, so a subscriber
     * gets zero or one item.
     */
    public void follow(String to, final ObservableEmitter<String> callback) {
        if (isConnected()) {
            FollowIQ followIQ = new FollowIQ(null, to);
            this.initFullJId();
            followIQ.setFrom(this.fullFromJid);
            followIQ.setTo(XMPPManager.shared().getFollowServiceName());
            followIQ.setType(IQ.Type.set);
            new StringBuilder(" follow:").append(followIQ.toXML());
            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(followIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" followAnchor:").append(packet.toXML());
                        if (packet instanceof FollowIQ) {
                            String jid = ((FollowIQ) packet).getNode();
                            if (jid != null) {
                                callback.onNext(jid);
                            }
                        }
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {

                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Mirror of follow for unfollowing. A non-null node from an UnFollowIQ reply is emitted once,
     * and completion follows in every reply case.
     */
    public void unFollow(String to, final ObservableEmitter<String> callback) {
        if (isConnected()) {
            UnFollowIQ unFollowIQ = new UnFollowIQ(null, to);
            this.initFullJId();
            unFollowIQ.setFrom(this.fullFromJid);
            unFollowIQ.setTo(XMPPManager.shared().getFollowServiceName());
            unFollowIQ.setType(IQ.Type.set);
            new StringBuilder(" unfollow:").append(unFollowIQ.toXML());
            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(unFollowIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" UnfollowAnchor:").append(packet.toXML());
                        if (packet instanceof UnFollowIQ) {
                            String jid = ((UnFollowIQ) packet).getNode();
                            if (jid != null) {
                                callback.onNext(jid);

                            }
                        }
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {

                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Fetches one page of the accounts this user follows and emits it as a FilterState. options
     * holds the JIDs, start the RSM last value, end the RSM count, and enabled whether more pages
     * exist. Exactly one state is emitted for a FollowQueryIQ reply, followed by completion.
     */
    public void getFollowingList(int from, int number, final ObservableEmitter<FilterState> callback) {
        if (isConnected()) {

            FollowQueryIQ followQueryIQ = new FollowQueryIQ("following");
            this.initFullJId();
            followQueryIQ.setFrom(this.fullFromJid);
            followQueryIQ.setTo(XMPPManager.shared().getFollowServiceName());
            followQueryIQ.setType(IQ.Type.get);
            // from goes into the RSM index and number into its max (the page size). The same
            // mapping is used for the follower list.
            followQueryIQ.setRsmSet(new RSMSet(null, null, -1, from, null, number, null, 0));
            new StringBuilder(" getFollowingList:").append(followQueryIQ.toXML());
            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(followQueryIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" getfollowingList:").append(packet.toXML());

                        if (packet instanceof FollowQueryIQ) {
                            FilterState state = new FilterState();
                            // Without an RSM block the state is still emitted, but options, start,
                            // end and enabled are left unset.
                            if (((FollowQueryIQ) packet).getRsmSet() != null) {
                                state.options = ((FollowQueryIQ) packet).getJids();
                                // The RSM last value must be a decimal integer string, e.g. "40"
                                // gives start 40. A missing value leaves start at its default;
                                // non-numeric text throws NumberFormatException inside this
                                // listener before onNext is reached.
                                if (((FollowQueryIQ) packet).getRsmSet().getLast() != null) {
                                    state.start = Integer.valueOf(((FollowQueryIQ) packet).getRsmSet().getLast());
                                }
                                // Under XEP-0059 the RSM count is the size of the whole result
                                // set, not of this page. For example, a page of 20 out of 135
                                // follows gives end 135.
                                state.end = ((FollowQueryIQ) packet).getRsmSet().getCount();
                                // enabled comes from isHasMore on the reply, not from comparing
                                // start with end.
                                state.enabled = ((FollowQueryIQ) packet).isHasMore();
                            }
                            callback.onNext(state);
                        }
                        // A reply of another class completes the emitter with no item.
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {

                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Same request, paging and mapping as getFollowingList, but for the "follower" list instead of
     * "following".
     */
    public void getFollowerList(int from, int number, final ObservableEmitter<FilterState> callback) {
        if (isConnected()) {

            FollowQueryIQ followQueryIQ = new FollowQueryIQ("follower");
            this.initFullJId();
            followQueryIQ.setFrom(this.fullFromJid);
            followQueryIQ.setTo(XMPPManager.shared().getFollowServiceName());
            followQueryIQ.setType(IQ.Type.get);
            followQueryIQ.setRsmSet(new RSMSet(null, null, -1, from, null, number, null, 0));
            new StringBuilder(" getFollowerList:").append(followQueryIQ.toXML());
            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(followQueryIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" getfollowerList:").append(packet.toXML());

                        if (packet instanceof FollowQueryIQ) {
                            FilterState state = new FilterState();
                            if (((FollowQueryIQ) packet).getRsmSet() != null) {
                                state.options = ((FollowQueryIQ) packet).getJids();
                                // The same integer rule applies here: a present RSM last must be
                                // a decimal string, or this line throws.
                                if (((FollowQueryIQ) packet).getRsmSet().getLast() != null) {
                                    state.start = Integer.valueOf(((FollowQueryIQ) packet).getRsmSet().getLast());
                                }
                                // As in the following list, end is the total count reported by the
                                // server, not the number of JIDs on this page.
                                state.end = ((FollowQueryIQ) packet).getRsmSet().getCount();
                                state.enabled = ((FollowQueryIQ) packet).isHasMore();
                            }
                            callback.onNext(state);
                        }
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {

                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Uploads the list of anchor videos with action "VideoUrlUpload". Any reply completes the
     * emitter without being read.
     */
    public void updateAnchorVideo(List<AnchorVideoInfo> videoInfos, final CompletableEmitter callback) {
        if (isConnected()) {

            AnchorVideoIQ anchorVideoIQ = new AnchorVideoIQ("VideoUrlUpload");
            this.initFullJId();
            anchorVideoIQ.setFrom(this.fullFromJid);
            anchorVideoIQ.setTo(XMPPManager.shared().getAnchorVideoServiceName());
            anchorVideoIQ.setType(IQ.Type.set);
            anchorVideoIQ.setVideoInfos(videoInfos);
            new StringBuilder(" updateAnchorVideo:").append(anchorVideoIQ.toXML());
            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(anchorVideoIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" uploadAnchorVideo:").append(packet.toXML());
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {

                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Asks the anchor video service for the videos of the anchor in to, with action
     * "VideoUrlDownload". The returned list is emitted once before completion; a reply of another
     * class completes with no item.
     */
    public void getAnchorVideo(String to, final ObservableEmitter<List<AnchorVideoInfo>> callback) {
        if (isConnected()) {
            AnchorVideoIQ anchorVideoIQ = new AnchorVideoIQ("VideoUrlDownload");
            this.initFullJId();
            anchorVideoIQ.setFrom(this.fullFromJid);
            anchorVideoIQ.setTo(XMPPManager.shared().getAnchorVideoServiceName());
            anchorVideoIQ.setType(IQ.Type.get);
            anchorVideoIQ.setAnchor(to);
            new StringBuilder(" getAnchorVideo:").append(anchorVideoIQ.toXML());
            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(anchorVideoIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" getAnchorVideo:").append(packet.toXML());

                        if (packet instanceof AnchorVideoIQ) {
                            // One item per reply: the whole list, not its entries one by one.
                            callback.onNext(((AnchorVideoIQ) packet).getVideoInfos());
                        }
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {

                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Orders the video of the anchor in to, sending checkSum with action "VideoOrder". When the
     * reply is an AnchorVideoIQ, its video string is emitted before completion.
     */
    public void purchaseVideo(String to, String checkSum, final ObservableEmitter<String> callback) {
        if (isConnected()) {

            AnchorVideoIQ anchorVideoIQ = new AnchorVideoIQ("VideoOrder");
            this.initFullJId();
            anchorVideoIQ.setFrom(this.fullFromJid);
            anchorVideoIQ.setTo(XMPPManager.shared().getAnchorVideoServiceName());
            anchorVideoIQ.setType(IQ.Type.set);
            anchorVideoIQ.setJid(to);
            anchorVideoIQ.setCheckSum(checkSum);
            new StringBuilder(" purchaseVideo:").append(anchorVideoIQ.toXML());
            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(anchorVideoIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" purchaseVideo:").append(packet.toXML());

                        if (packet instanceof AnchorVideoIQ) {
                            callback.onNext(((AnchorVideoIQ) packet).getVideo());
                        }
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {

                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Sends the anchor's presence, sync value and RTCID, the last set as the IQ's ip field, with
     * action StatusChange. After any reply, idle and busy start the online heartbeat and offline
     * stops it; other presence values leave it untouched. The heartbeat changes only after the
     * server answers, so on failure it keeps its previous state.
     */
    public void setAnchorStatus(Presence2 presence, String RTCID, String sync, final CompletableEmitter callback) {
        if (isConnected()) {
            AnchorIQ anchorIQ = new AnchorIQ(AnchorIQ.ActionType.StatusChange, presence, null);
            this.initFullJId();
            anchorIQ.setFrom(this.fullFromJid);
            anchorIQ.setTo(XMPPManager.shared().getAnchorListServiceName());
            anchorIQ.setType(IQ.Type.set);
            anchorIQ.setSync(sync);
            anchorIQ.setIp(RTCID);
            new StringBuilder(" setAnchorStatus:").append(anchorIQ.toXML());
            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(anchorIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" setAnchorStatus:").append(packet.toXML());
                        // presence is the method's own parameter, captured by this callback, so
                        // the switch acts on the value that was sent.
                        switch (presence) {
                            case idle:
                            case busy:
                                AnchorOnlineHeartBeat.share().enableBeat(true);
                                break;
                            case offline:
                                AnchorOnlineHeartBeat.share().enableBeat(false);
                                break;
                            default:
                                break;

                        }
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {

                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Same status change and heartbeat switch as setAnchorStatus, but the reply also carries two
     * anchor lists. Featured anchors become the snapshot's contacts, and the newest anchors become
     * its requests.
     */
    public void setAnchorStatusWithSync(Presence2 presence, String RTCID, String sync, final ObservableEmitter<RosterSnapshot> callback) {
        if (isConnected()) {
            final AnchorIQ anchorIQ = new AnchorIQ(AnchorIQ.ActionType.StatusChange, presence, null);
            this.initFullJId();
            anchorIQ.setFrom(this.fullFromJid);
            anchorIQ.setTo(XMPPManager.shared().getAnchorListServiceName());
            anchorIQ.setType(IQ.Type.set);
            anchorIQ.setSync(sync);
            anchorIQ.setIp(RTCID);
            new StringBuilder(" setAnchorStatusWithSync:").append(anchorIQ.toXML());

            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(anchorIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" setAnchorStatusWithSync:").append(packet.toXML());

                        switch (presence) {
                            case idle:
                            case busy:
                                AnchorOnlineHeartBeat.share().enableBeat(true);
                                break;
                            case offline:
                                AnchorOnlineHeartBeat.share().enableBeat(false);
                                break;
                            default:
                                break;

                        }
                        // The heartbeat switch runs before this type check, so a reply of another
                        // class still switches the heartbeat but emits no snapshot.
                        if (packet instanceof AnchorIQ) {
                            RosterSnapshot snapshot = new RosterSnapshot();
                            snapshot.contacts = ((AnchorIQ) packet).getFeaturedAnchorList();
                            snapshot.requests = ((AnchorIQ) packet).getNewestAnchorList();
                            callback.onNext(snapshot);
                        }
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {

                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {

            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Fetches anchors with action ListFetch in the given feedOrder for channel, sending RTCID as
     * ip. The result list is emitted once, then the emitter completes.
     */
    public void getAnchorList(FeedOrder feedOrder, String RTCID, String channel, final ObservableEmitter<List<RosterEntry2>> callback) {
        if (isConnected()) {
            AnchorIQ anchorIQ = new AnchorIQ(AnchorIQ.ActionType.ListFetch, null, feedOrder);
            this.initFullJId();
            anchorIQ.setFrom(this.fullFromJid);
            anchorIQ.setTo(XMPPManager.shared().getAnchorListServiceName());
            anchorIQ.setType(IQ.Type.get);
            anchorIQ.setIp(RTCID);
            anchorIQ.setChannel(channel);
            new StringBuilder(" getAnchorList:").append(anchorIQ.toXML());

            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(anchorIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" getAnchorList:").append(packet.toXML());

                        if (packet instanceof AnchorIQ) {
                            callback.onNext(((AnchorIQ) packet).getAnchorResultInfoList());
                        }
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {
                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            }
            catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Fetches the status of the given jids with action StatusFetch. The answered entries are
     * emitted as one list, read from the reply the same way as in getAnchorList.
     */
    public void getAnchorStatus(List<String> jids, final ObservableEmitter<List<RosterEntry2>> callback) {
        if (isConnected()) {
            AnchorIQ anchorIQ = new AnchorIQ(AnchorIQ.ActionType.StatusFetch, null, null);
            this.initFullJId();

            anchorIQ.setFrom(this.fullFromJid);
            anchorIQ.setTo(XMPPManager.shared().getAnchorListServiceName());
            anchorIQ.setType(IQ.Type.get);
            anchorIQ.setJids(jids);

            new StringBuilder(" getAnchorStatus:").append(anchorIQ.toXML());

            try {

                XMPPManager.shared().getConnection().sendIqWithResponseCallback(anchorIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" getAnchorStatus:").append(packet.toXML());

                        if (packet instanceof AnchorIQ) {
                            callback.onNext(((AnchorIQ) packet).getAnchorResultInfoList());
                        }
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {
                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }

    }

    /**
     * Stores the hide settings in pairList with action HideSet, passing RTCID as ip. Any reply
     * completes the emitter without being read.
     */
    public void setAnchorHideType(String RTCID, List<StringPair> pairList, final CompletableEmitter callback) {
        if (isConnected()) {
            AnchorIQ anchorIQ = new AnchorIQ(AnchorIQ.ActionType.HideSet, null, null);
            this.initFullJId();
            anchorIQ.setFrom(this.fullFromJid);
            anchorIQ.setTo(XMPPManager.shared().getAnchorListServiceName());
            anchorIQ.setType(IQ.Type.set);
            anchorIQ.setHideTypes(pairList);
            anchorIQ.setIp(RTCID);

            new StringBuilder(" setAnchorHideType:").append(anchorIQ.toXML());

            try {

                XMPPManager.shared().getConnection().sendIqWithResponseCallback(anchorIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" setAnchorHideType:").append(packet.toXML());
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {
                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);

            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);

            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Reads the hide settings back with action HideGet and emits them as one list of pairs. A
     * reply of another class completes with no item.
     */
    public void getAnchorHideType(String RTCID, final ObservableEmitter<List<StringPair>> callback) {
        if (isConnected()) {

            AnchorIQ anchorIQ = new AnchorIQ(AnchorIQ.ActionType.HideGet, null, null);
            this.initFullJId();

            anchorIQ.setFrom(this.fullFromJid);
            anchorIQ.setTo(XMPPManager.shared().getAnchorListServiceName());
            anchorIQ.setType(IQ.Type.get);
            anchorIQ.setIp(RTCID);

            new StringBuilder(" getAnchorHideType:").append(anchorIQ.toXML());
            try {

                XMPPManager.shared().getConnection().sendIqWithResponseCallback(anchorIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" getAnchorHideType:").append(packet.toXML());

                        if (packet instanceof AnchorIQ) {
                            callback.onNext(((AnchorIQ) packet).getHideTypes());
                        }
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {
                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }

    }

    /**
     * Queries the report service for monitor settings and packs them into a TextSpan: status goes
     * to text, interval to start and quality to end. Only a ReportMonitorIQ reply emits anything;
     * completion follows in every reply case.
     */
    public void queryReportMonitor(final ObservableEmitter<TextSpan> callback) {

        if (this.isConnected()) {

            // The boolean constructor is used for this get request, while reportMonitor builds its
            // set request from three values.
            ReportMonitorIQ reportMonitorIQ = new ReportMonitorIQ(true);
            this.initFullJId();

            reportMonitorIQ.setFrom(this.fullFromJid);
            reportMonitorIQ.setTo(XMPPManager.shared().getReportServiceName());
            reportMonitorIQ.setType(IQ.Type.get);

            new StringBuilder(" reportMonitor:").append(reportMonitorIQ.toXML());
            try {

                XMPPManager.shared().getConnection().sendIqWithResponseCallback(reportMonitorIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" reportMonitor:").append(packet.toXML());
                        if (packet instanceof ReportMonitorIQ) {
                            TextSpan config = new TextSpan();
                            config.text = ((ReportMonitorIQ) packet).getStatus();
                            config.start = ((ReportMonitorIQ) packet).getInterval();
                            config.end = ((ReportMonitorIQ) packet).getQuality();
                            callback.onNext(config);
                        }
                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {

                        XMPPIQManager.this.onError(e, callback);
                    }
                });

            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Sends status, level and interval to the report service as a set request. Any reply completes
     * the emitter without being read.
     */
    public void reportMonitor(String status, String level, String interval, final CompletableEmitter callback) {

        if (this.isConnected()) {

            ReportMonitorIQ reportMonitorIQ = new ReportMonitorIQ(status, level, interval);
            this.initFullJId();

            reportMonitorIQ.setFrom(this.fullFromJid);
            reportMonitorIQ.setTo(XMPPManager.shared().getReportServiceName());
            reportMonitorIQ.setType(IQ.Type.set);

            new StringBuilder(" reportMonitor:").append(reportMonitorIQ.toXML());
            try {

                XMPPManager.shared().getConnection().sendIqWithResponseCallback(reportMonitorIQ, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" reportMonitor:").append(packet.toXML());

                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {

                        XMPPIQManager.this.onError(e, callback);
                    }
                });

            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Asks the follow service for the counts and emits them as a Range, followings first and
     * followers second. A reply of another class completes with no item.
     */
    public void getFollowCount(final ObservableEmitter<Range> callback) {

        if (this.isConnected()) {

            FollowCountIQ iq = new FollowCountIQ();
            this.initFullJId();

            iq.setFrom(this.fullFromJid);
            iq.setTo(XMPPManager.shared().getFollowServiceName());
            iq.setType(IQ.Type.get);

            new StringBuilder(" getFollowCount:").append(iq.toXML());
            try {

                XMPPManager.shared().getConnection().sendIqWithResponseCallback(iq, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" getFollowCount:").append(packet.toXML());
                        if (packet instanceof FollowCountIQ) {
                            callback.onNext(new Range(((FollowCountIQ) packet).getFollowings(), ((FollowCountIQ) packet).getFollowers()));
                        }

                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {

                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);

            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }

    /**
     * Asks whether the current user follows jid. A FollowStatusIQ reply emits its isFollowing
     * value, and any other reply emits false, so an unparsed answer reads as not following.
     * Failures go to onError instead of emitting false.
     */
    public void getFollowStatus(String jid, final ObservableEmitter<Boolean> callback) {

        if (this.isConnected()) {

            FollowStatusIQ iq = new FollowStatusIQ(jid);
            this.initFullJId();

            iq.setFrom(this.fullFromJid);
            iq.setTo(XMPPManager.shared().getFollowServiceName());
            iq.setType(IQ.Type.get);

            new StringBuilder(" getFollowStatus:").append(iq.toXML());
            try {
                XMPPManager.shared().getConnection().sendIqWithResponseCallback(iq, new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                        new StringBuilder(" getFollowCount:").append(packet.toXML());
                        if (packet instanceof FollowStatusIQ) {
                            callback.onNext(((FollowStatusIQ) packet).isFollowing());
                        } else {
                            callback.onNext(false);
                        }

                        callback.onComplete();
                    }
                }, new ExceptionCallback() {
                    @Override
                    public void processException(Exception e) {

                        XMPPIQManager.this.onError(e, callback);
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                XMPPIQManager.this.onError(e, callback);
            } catch (InterruptedException e) {
                XMPPIQManager.this.onError(e, callback);
            }
        } else {
            XMPPIQManager.this.onError(new Throwable("connection is null"), callback);
        }
    }
}
