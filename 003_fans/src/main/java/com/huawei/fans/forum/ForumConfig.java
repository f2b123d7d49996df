package com.huawei.fans.forum;


import com.huawei.fans.forum.module.ServerConfig;
public final class ServerConfig {
    /**
     * Compile-time constant, so branches guarded by it can be dropped when false.
     */
    public final static boolean DEBUG = false;
}
