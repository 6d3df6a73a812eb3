package co.weldania.xmpp.defines;

/**
 * Names of the chat message extension that carries a message's type and key/values:
 * {@code <extras xmlns='vshow:message'><type>2</type><thumbnail-url>...</thumbnail-url></extras>}.
 */
public class XMPPDefines {
    public static final String Extras = "extras";
    public static final String MessageNamespace = "vshow:message";
    /** The child holding the numeric message type. */
    public static final String Type = "type";
}
