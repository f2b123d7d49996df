/*
 * Holds Android permission name strings as compile-time constants in a nested Permissions class;
 * the outer class has no members of its own.
 */
package unnamed;

public final class PermissionConstants {

    /**
     * Being static final String literals, these values are inlined into the code that uses them at
     * compile time, so changing one takes effect in other classes only after those classes are
     * recompiled too.
     */
    public static final class Permissions {
        /**
         * This name and DOWNLOAD_WITHOUT_NOTIFICATION lack the .fans segment that the other eight
         * names carry, so the ten do not share one prefix.
         */
        public static final String PERMISSION_ACCESS_ALL_DOWNLOADS = "com.huawei.permission.ACCESS_ALL_DOWNLOADS";
        public static final String PERMISSION_ACCESS_DOWNLOAD_MANAGER = "com.huawei.fans.permission.ACCESS_DOWNLOAD_MANAGER";
        public static final String PERMISSION_ACCESS_DOWNLOAD_MANAGER_ADVANCED = "com.huawei.fans.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
        public static final String PERMISSION_DOWNLOAD_WITHOUT_NOTIFICATION = "com.huawei.permission.DOWNLOAD_WITHOUT_NOTIFICATION";
        public static final String PERMISSION_PROCESS_PUSH_MSG = "com.huawei.fans.permission.PROCESS_PUSH_MSG";
        public static final String PERMISSION_PUSH_PROVIDER = "com.huawei.fans.permission.PUSH_PROVIDER";
        public static final String PERMISSION_PUSH_WRITE_PROVIDER = "com.huawei.fans.permission.PUSH_WRITE_PROVIDER";
        public static final String PERMISSION_REGISTER_CLOUD_ACCOUNT = "com.huawei.fans.permission.REGISTER_CLOUD_ACCOUNT";
        public static final String PERMISSION_REGISTER_NET_SAVE = "com.huawei.fans.permission.REGISTER_NET_SAVE";
        public static final String PERMISSION_SEND_DOWNLOAD_COMPLETED_INTENTS = "com.huawei.fans.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
    }

}
