/*
 * Empty interface: it declares no methods or constants.
 */
package com.live.videochat.module.chat.media.compress;

public interface CompressMarker {
}
