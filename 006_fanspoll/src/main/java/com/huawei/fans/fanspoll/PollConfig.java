/*
 * Holds a single compile-time constant flag, DEBUG, fixed to false.
 */
package com.huawei.fans.fanspoll;

public final class PollConfig {
	public static final boolean DEBUG = false;
}
