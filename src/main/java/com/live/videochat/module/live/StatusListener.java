/*
 * Callback carrying a success flag and a numeric code.
 */
package com.live.videochat.module.live;

public interface StatusListener {
	void onStateChanged(boolean isSuccess, int code);
}
