/*
 * Declares an empty final class with no fields or methods.
 */
package com.live.videochat.module.login;

public final class DialogActions {
}
