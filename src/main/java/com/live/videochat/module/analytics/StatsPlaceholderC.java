/*
 * Declares an empty public class in the analytics package with no members.
 */
package com.live.videochat.module.analytics;

public class StatsPlaceholderC {
}
