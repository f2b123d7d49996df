/*
 * Holds a single compile-time debug switch, which is set to off.
 */
package com.huawei.fans.fansfirstpage;

public final class DebugConfig {

    /**
     * 调试开关
     */
    public static final boolean DEBUG = false;

}
