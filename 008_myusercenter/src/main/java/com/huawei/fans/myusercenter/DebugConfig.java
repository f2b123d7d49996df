/*
 * Holds one compile-time false flag; code guarded by it compiles away.
 */
package com.huawei.fans.myusercenter;

public final class DebugConfig
{
    public static final boolean DEBUG = false;
}
