/*
 * Holds a single compile-time debug switch, which is fixed to false.
 */
package com.huawei.fans.snapshot;

public final class Four {
    /**
     * Constant false lets the compiler drop code guarded by it.
     */
    public static final boolean DEBUG = false;
}
