/*
 * Declares only an empty final class body.
 */
package com.live.videochat.module.dialog;

public final class DismissOnClickHelper {
}
