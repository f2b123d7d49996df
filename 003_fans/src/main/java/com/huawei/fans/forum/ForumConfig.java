/*
 * Holds a compile-time debug switch for the forum module, currently off.
 */
package com.huawei.fans.forum;

public final class ForumConfig {
    public final static boolean DEBUG = false;
}
