/*
 * Gates calls into the analytics SDK behind a static enabled flag and a first-launch check, and
 * creates the SDK instance lazily on first use. Each public event, pause, resume and report method
 * first asks isEnabled with the caller's context, then forwards to the one shared instance; a null
 * context disables tracking for that call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.fans.HwFansApplication;
import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;

public class HiAnalyticsHelper {
    public static Boolean enabled = true;
    public static final String[] requiredPermissions = {"android.permission.READ_PHONE_STATE"};

    public static HiAnalyticsInstance instance;

    public static Boolean isEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // The preferences object is used only as a null check; while ScreenUtils reports a first
        // launch, tracking stays off whatever the flag says.
        SharedPreferences sp = context.getSharedPreferences(HwFansApplication.getPreferencesName(), Context.MODE_PRIVATE);
        if (sp != null) {
            if (ScreenUtils.isFirstIn()) {
                return false;
            }
        }
        return enabled;
    }

    public static HiAnalyticsInstance getInstance() {
        if (instance == null) {
            // One config with SN enabled is reused for the diff, maint and oper channels, and the
            // instance is created under the app version code as a string.
            HiAnalyticsConfig hiAnalyticsConfig = new HiAnalyticsConfig.Builder().setEnableSN(true).build();
            instance = new HiAnalyticsInstance.Builder(HwFansApplication.getContext()).setDiffConf(hiAnalyticsConfig).setMaintConf(hiAnalyticsConfig).setOperConf(hiAnalyticsConfig).create(String.valueOf(ScreenUtils.getVersionCode()));
        }
        return instance;
    }

    public static void setEnabled(Boolean enabled2) {
        enabled = enabled2;
    }

    public static void onEvent(Context context, String eventID, String attributes) {
        if (isEnabled(context)) {
            getInstance().onEvent(context, eventID, attributes);
            getInstance().onReport(0);
        }
    }

    public static void onPause(Context context) {
        if (isEnabled(context)) {
            getInstance().onPause(context);
        }
    }

    public static void onReport(Context context) {
        if (isEnabled(context)) {
            getInstance().onReport(0);
        }
    }

    public static void onResume(Context context) {
        if (isEnabled(context)) {
            getInstance().onResume(context);
        }
    }
}
