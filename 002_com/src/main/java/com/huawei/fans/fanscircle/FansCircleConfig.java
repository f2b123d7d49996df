package com.huawei.fans.fanscircle;

/**
 * Configure for fansCircle plugin
 */
public final class FansCircleConfig {
    /**
     * Compile-time constant, so blocks guarded by it are left out of the build while false.
     */
    public static final boolean DEBUG = false;
}
