/*
 * Four presence states carried by a RosterEntry2: idle, busy, offline, online.
 */
package co.weldania.core.types;

public enum Presence2 {
    idle,
    busy,
    offline,
    online,
}
