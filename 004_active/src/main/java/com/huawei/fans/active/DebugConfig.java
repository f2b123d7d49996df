/*
 * Holds a single compile-time boolean constant, DEBUG, set to false.
 */
package com.huawei.fans.active;

public final class DebugConfig {

    public static final boolean DEBUG = false;

}
