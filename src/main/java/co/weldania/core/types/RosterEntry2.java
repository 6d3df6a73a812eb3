/*
 * One roster contact: its JID as a string and its Presence2 state.
 */
package co.weldania.core.types;

public final class RosterEntry2 {
    public String jid;
    public Presence2 presence;
}
