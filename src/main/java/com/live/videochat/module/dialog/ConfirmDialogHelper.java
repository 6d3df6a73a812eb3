/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.live.videochat.module.dialog;

public final class ConfirmDialogHelper {
}
