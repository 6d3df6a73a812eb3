/*
 * Converts between Smack presence stanzas and the stored User. updateUserFromPresence writes a
 * received presence and the user's roster entry into the User and persists it. presenceForUser
 * builds an outgoing available presence from the user's saved availability and status.
 */
package co.weldania.xmpp.utils;

import co.weldania.core.defines.Availability;
import co.weldania.core.dao.User;
import co.weldania.xmpp.XMPPManager;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

public class PresenceHelper {
    public static void updateUserFromPresence(User user, Presence presence) throws XmppStringprepException {
        // The presence type's name is compared case-insensitively with Availability.Unavailable.
        // Every other type, including subscription types, marks the user online.
        if (presence.getType().toString().equalsIgnoreCase(Availability.Unavailable)) {
            user.setOnline(false);
        } else {
            user.setOnline(true);
        }

        user.setAvailability(presence.getMode().toString());
        user.setStatus(presence.getStatus());

        // The roster is looked up by the user's bare JID. Users not in the roster keep their
        // previous subscription and remark name.
        RosterEntry rosterEntry =  XMPPManager.shared().roster().getEntry(JidCreate.bareFrom(user.getEntityID()));

        if(rosterEntry != null){
            user.setPresenceSubscription(rosterEntry.getType().toString());
            user.setRemarkName(rosterEntry.getName());
        }
        user.update();
    }

    public static Presence presenceForUser(User user){
        Presence.Mode mode = Presence.Mode.available;
        String availability = user.getAvailability();

        // The checks run in sequence and each can overwrite mode. Unrecognized or null
        // availability leaves the default available mode.
        if (availability != null) {
            if (availability.equalsIgnoreCase(Availability.Away)) {
                mode =  Presence.Mode.away;
            }
            if (availability.equalsIgnoreCase(Availability.Extended)) {
                mode =  Presence.Mode.xa;
            }
            if (availability.equalsIgnoreCase(Availability.Busy)) {
                mode =  Presence.Mode.dnd;
            }
        }
        // The type is always available, with priority 1. Only the mode and status text vary.
        return new Presence(Presence.Type.available, user.getStatus(), 1, mode);
    }
}
