/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.live.videochat.module.iap.callback;

public interface PlaceholderMarker {
}
