package unnamed;

public class EmuiVersion {

    /**
     * Caches the class lookup. Null means no lookup has happened yet.
     */
    public static Boolean timeAxisWidgetAvailable = null;

    /**
     * emui build properties
     */
    public static class BuildInfo {
        /**
         * Read once, when BuildInfo is first loaded.
         */
        public static final String EMUI_VERSION_NAME = SystemPropertyUtil.getString
                ("ro.build.version.emui", "");
        /**
         * emui sdk int
         */
        public static final int EMUI_SDK_INT = SystemPropertyUtil.getInt(
                "ro.build.hw_emui_api_level", 0);
    }

    /**
     * emui version level
     */
    public static class VersionLevel {
        public static final int UNKNOWN_EMUI = 0; // enmu 0 is invalid
        public static final int EMUI_1_0 = 1;
        public static final int EMUI_1_5 = 2;
        public static final int EMUI_1_6 = 3;
        public static final int EMUI_2_0_JB = 4;
        public static final int EMUI_2_0_KK = 5;
        public static final int EMUI_2_3 = 6;
        public static final int EMUI_3_0 = 7;
        public static final int EMUI_3_0_5 = 8;
        /**
         * 3.0.5 and 3.1 share level 8, so no check can tell them apart.
         */
        public static final int EMUI_3_1 = 8;
        public static final int EMUI_4_0 = 9;
        public static final int EMUI_4_1 = 10;
        public static final int EMUI_5_0 = 11;
        public static final int EMUI_5_1 = 12;
        /**
         * Checks compare these numbers, not the order of the names, so each threshold depends only
         * on the value here.
         */
        public static final int EMUI_6_0 = 14;
        public static final int EMUI_7_0 = 13;
        public static final int EMUI_7_0_1 = 13;
        public static final int EMUI_8_0_1 = 15;
        public static final int EMUI_8_0 = 16;
        public static final int EMUI_9_0 = 17;
        public static final int EMUI_9_0_1 = 18;
        public static final int EMUI_9_1 = 19;
        public static final int EMUI_9_1_1 = 20;
        public static final int EMUI_10_0 = 21;
    }

    /**
     * method for judge emuiversion
     *
     * @return true if emui version is 4.0 or higher
     */
    public static boolean isEmui4OrHigher() {
        return BuildInfo.EMUI_SDK_INT >= VersionLevel.EMUI_4_0;
    }

    /**
     * method for judge emuiversion
     *
     * @return true if emui  version is bigger than  5.0
     */
    public static boolean isEmui5OrHigher() {
        return BuildInfo.EMUI_SDK_INT >= VersionLevel.EMUI_5_0;
    }

    /**
     * method for judge emuiversion
     *
     * @return true if emui  version is bigger than  5.1
     */
    public static boolean isEmui51OrHigher() {
        return BuildInfo.EMUI_SDK_INT >= VersionLevel.EMUI_5_1;
    }

    /**
     * method for judge emuiversion
     *
     * @return true if emui  version is bigger than  5.0 and small than 6.0
     */
    public static boolean isEmui5x() {
        // True for levels 11 to 13, because EMUI_6_0 is 14.
        return isEmui5OrHigher() && !isEmui6OrHigher();
    }

    /**
     * method for judge emuiversion
     *
     * @return true if emui  version is bigger than  6.0
     */
    public static boolean isEmui6OrHigher() {
        return BuildInfo.EMUI_SDK_INT >= VersionLevel.EMUI_6_0;
    }

    /**
     * method for judge emuiversion
     *
     * @return true if emui  version is bigger than  9.0
     */
    public static boolean isEmui9OrHigher() {
        return BuildInfo.EMUI_SDK_INT >= VersionLevel.EMUI_9_0;
    }

    public static boolean hasTimeAxisWidget() {
        try {
            // Availability depends only on whether this class can be found. The result is cached
            // for later calls.
            Class.forName("huawei.android.widget.TimeAxisWidget");
            timeAxisWidgetAvailable = Boolean.TRUE;
            return timeAxisWidgetAvailable;
        } catch (ClassNotFoundException e) {
            timeAxisWidgetAvailable = Boolean.FALSE;
            return timeAxisWidgetAvailable;
        }
    }

    public static boolean isTimeAxisWidgetAvailable() {
        // Only the first call does the lookup. Concurrent first calls may each look it up, but
        // they store the same answer.
        return timeAxisWidgetAvailable == null ? hasTimeAxisWidget() : timeAxisWidgetAvailable;
    }

    /**
     * method for judge EMUI version
     *
     * @return true if emui version is bigger than 10.0
     */
    public static boolean isEMUI10xorHigher() {
        return BuildInfo.EMUI_SDK_INT >= VersionLevel.EMUI_10_0;
    }
}
