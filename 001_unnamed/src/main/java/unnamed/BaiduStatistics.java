package unnamed;

import android.content.Context;

/**
 * The usage statistics switch of the settings screen ("baidu_statistics_state_module"). The
 * statistics service behind it is an outside SDK that is not served and is not rebuilt: session
 * and page reports end here, only the switch is kept.
 */
public class BaiduStatistics {
    private static final String STATE_KEY = "baidu_statistics_state_module";

    public static boolean isEnabled() {
        return SharedPrefsHelper.getBoolean(SharedPrefsHelper.getMySettingsPrefs(), STATE_KEY, false);
    }

    public static void setStatisticsEnabled(boolean enabled) {
        SharedPrefsHelper.putBoolean2(SharedPrefsHelper.getMySettingsPrefs(), STATE_KEY, enabled);
    }

    public static void setEnabled(boolean enabled) {
        setStatisticsEnabled(enabled);
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page, String name) {
    }

    public static void onPageEnd(String page, String name) {
    }
}
