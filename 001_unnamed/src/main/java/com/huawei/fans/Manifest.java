/*
 * Holds the app's custom permission names as String constants in a nested permission class, so
 * code can refer to them by field rather than by literal.
 */
package com.huawei.fans;

public final class Manifest {
    public static final class permission {
        public static final String ACCESS_DOWNLOAD_MANAGER="com.huawei.fans.permission.ACCESS_DOWNLOAD_MANAGER";
        public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED="com.huawei.fans.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
        public static final String SEND_DOWNLOAD_COMPLETED_INTENTS="com.huawei.fans.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
    }
}
