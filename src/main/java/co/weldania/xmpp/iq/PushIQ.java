/*
 * Holds the namespace and the element and attribute names for push-service stanzas; it has no
 * behavior and is not an IQ itself.
 */
package co.weldania.xmpp.iq;

public class PushIQ {

    public static final String NAMESPACE = "urn:xmpp:push:0";

    public static final String PUSH_SERVICE = "push-service";

    public static final String OS_TYPE = "os-type";

    public static final String TOKEN = "token";

    public static final String LANG = "lang";
}
