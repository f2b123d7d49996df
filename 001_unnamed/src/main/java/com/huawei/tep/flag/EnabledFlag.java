/*
 * Holds one private static switch that starts out false.
 */
package com.huawei.tep.flag;

public final class EnabledFlag {
    private static boolean enabled = false;
}
