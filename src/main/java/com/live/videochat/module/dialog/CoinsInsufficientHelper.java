/*
 * A final class that declares no fields, constructors or methods.
 */
package com.live.videochat.module.dialog;

public final class CoinsInsufficientHelper {
}
