/*
 * Outcome of a web IQ exchange: a result type, message id, call mode, and jid, caller and callee
 * strings. toString renders every field except mode.
 */
package co.weldania.core.types;

public final class WebIQResult {

    public enum CallMode {
        normal,
        robot
    }
    public enum ResultType {
        success,
        paymentRequired,
        alreadyRoster,
        pendingRoster,
        invalidResponse,
        subscriptionExpired,
        unMatched,
        unknownType  //未知的error type
    }

    public ResultType resultType;
    public String messageId;
    public CallMode mode;
    public String jid;
    public String caller;
    public String callee;

    @Override
    public final String toString() {
        // 96 only sizes the initial buffer, and longer output grows it; null fields append as the
        // text "null".
        StringBuilder builder = new StringBuilder(96);
        builder.append("WebIQResult{resultType=");
        builder.append(resultType);
        builder.append(", mid='");
        builder.append(messageId);
        builder.append("', jid='");
        builder.append(jid);
        builder.append("', caller='");
        builder.append(caller);
        builder.append("', callee='");
        builder.append(callee);
        builder.append("'}");
        return builder.toString();
    }
}
