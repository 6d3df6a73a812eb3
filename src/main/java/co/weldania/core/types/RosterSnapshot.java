/*
 * Two separate lists of roster entries, contacts and requests, each starting empty.
 */
package co.weldania.core.types;

import java.util.ArrayList;
import java.util.List;

public final class RosterSnapshot {
    public List<RosterEntry2> contacts = new ArrayList<>();
    public List<RosterEntry2> requests = new ArrayList<>();
}
