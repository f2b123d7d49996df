/*
 * Compile-time debug flag; as a false constant, code guarded by it compiles away.
 */
package com.huawei.fans.heyshow;

public final class Config {
    public static final boolean DEBUG = false;
}
