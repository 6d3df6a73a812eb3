package co.weldania.core.defines;

/**
 * Presence values as XMPP names them: the unavailable presence type and the away, xa and dnd modes.
 */
public class Availability {
    public static final String Unavailable = "unavailable";
    public static final String Away = "away";
    public static final String Extended = "xa";
    public static final String Busy = "dnd";
}
