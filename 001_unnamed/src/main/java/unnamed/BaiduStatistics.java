package unnamed;

import android.content.Context;

/**
 * Stand-in for the third-party mobile statistics SDK that the app reported sessions and page
 * views to: that SDK is not available, so init, session and page calls record nothing. The
 * user's choice to allow statistics is kept in the settings ("baidu_statistics_state_module"),
 * where the settings screen reads it back.
 */
public final class BaiduStatistics {
    public static final String STATE_KEY = "baidu_statistics_state_module";

    private BaiduStatistics() {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageClass, String pageName) {
    }

    public static void onPageEnd(String pageClass, String pageName) {
    }

    public static void setStatisticsEnabled(boolean enabled) {
        PreferenceStore2.putBoolean2(PreferenceStore2.getMySettingsPrefs(), STATE_KEY, enabled);
    }

    public static void setEnabled(boolean enabled) {
        setStatisticsEnabled(enabled);
    }
}
