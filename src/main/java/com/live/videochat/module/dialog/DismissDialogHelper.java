/*
 * A final class with no declared fields, constructors or methods.
 */
package com.live.videochat.module.dialog;

public final class DismissDialogHelper {
}
