package co.weldania.core.threads;

/**
 * Thread type flags; a mask of several flags matches a thread of any of them.
 */
public class ThreadType {
    /** One-to-one chat with another user. */
    public static final int Private = 0x1;
    /** Chat with the help service. */
    public static final int HelpService = 0x2;
}
