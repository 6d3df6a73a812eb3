package co.weldania.xmpp;

import co.weldania.core.DaoHelper;
import co.weldania.core.dao.Thread;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * Group chat rooms: the thread of a room, and which real jid stands behind each occupant.
 */
public class XMPPMUCManager {

    /** occupant jid (room@service/nick) -> real bare jid */
    private final Map<String, String> userLookup = new HashMap<>();

    /**
     * The thread whose entity id is the room's jid, or null.
     */
    public Thread threadForRoomID(String roomID) {
        DaoHelper.startSession();
        return DaoHelper.getThread(roomID);
    }

    public synchronized void addUserToLookup(MultiUserChat chat, String occupantJid, String realJid) {
        userLookup.put(occupantJid, realJid);
    }
}
