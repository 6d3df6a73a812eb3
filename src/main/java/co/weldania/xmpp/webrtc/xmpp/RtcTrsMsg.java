/*
 * Carries one WebRTC signalling text for a call together with its peer id, session id, sequence
 * number and retry count. A new message starts unnumbered (-1) with zero retries, so the sender
 * can assign the next number; a copy keeps the number but restarts retries at zero.
 */
package co.weldania.xmpp.webrtc.xmpp;

public class RtcTrsMsg {
    private String sid;
    private String peerid;
    private String message;
    private int mMsgNo;
    public int mRetryCount;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPeerid() {
        return peerid;
    }

    public void setPeerid(String peerid) {
        this.peerid = peerid;
    }

    public int getmMsgNo() {
        return mMsgNo;
    }

    public void setmMsgNo(int mMsgNo) {
        this.mMsgNo = mMsgNo;
    }

    public RtcTrsMsg(String peerid, String sid, String message) {
        this.sid = sid;
        this.peerid = peerid;
        this.message = message;
        mMsgNo = -1;
        mRetryCount = 0;
    }

    /**
     * Requires sid, peer id and message to be non-null, since new String(null) throws
     * NullPointerException.
     */
    public RtcTrsMsg(RtcTrsMsg src) {
        this.sid = new String(src.getSid());
        this.peerid = new String(src.getPeerid());
        this.message = new String(src.getMessage());
        this.mMsgNo = src.getmMsgNo();
        this.mRetryCount = 0;
    }
}
