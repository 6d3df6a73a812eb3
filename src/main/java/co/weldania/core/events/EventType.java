/*
 * Lists every kind of ChatEvent; the type field of each posted event holds one of these values.
 */
package co.weldania.core.events;

public enum EventType {
    MessageAdded,
    MessageRemoved,
    PrivateThreadAdded,
    ThreadDetailsUpdated,
    TypingStateChanged,
    Connected,
    Authenticated,
    Disconnected,
    connectionClosed,
    Reconnecting,
    ConnectConflict,
    ReconnectNotAuthorized,
    RankingNotify,
    ContactAccept,
    FriendsRequest,
    MatchResult,
    ReportStatusChanged,
    AnchorStatusNotify
}
