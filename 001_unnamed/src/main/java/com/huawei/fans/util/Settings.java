/*
 * Compile-time debug flags; DEBUG_FRAGMENT is false whatever DEBUG holds.
 */
package com.huawei.fans.util;

public class Settings {

    /**
     * 调试开关
     */
    public static final boolean DEBUG = true;
    public static final boolean DEBUG_FRAGMENT = DEBUG ? false : false;
}
