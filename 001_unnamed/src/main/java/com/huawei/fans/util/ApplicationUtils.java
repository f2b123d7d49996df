package com.huawei.fans.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.common.Constants;
import com.huawei.fans.fanscommon.FansCommon;

import unnamed.ViewUtils;

/**
 * Process and screen helpers of the plugin host: leaving and restarting the app, the screen and
 * navigation bar heights, and the "plugin downloads stopped" flag kept in the app preferences.
 */
public final class ApplicationUtils {

    private ApplicationUtils() {
    }

    public static void exitApp() {
        Process.killProcess(Process.myPid());
    }

    /** Starts the app's launcher screen in a new task, then ends this process. */
    public static void restartHwFansApplication(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
        exitApp();
    }

    public static int getTotalHeight(Context context) {
        return FansCommon.getTotalHeight(context);
    }

    public static int getBottomNavigationBarHeight(Context context) {
        return ViewUtils.getNavBarDimen(context, true);
    }

    public static void setStopDownload(Context context, boolean stop) {
        context.getSharedPreferences(HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.HAS_STOP_DOWNLOAD, stop).apply();
    }

    public static boolean isStopDownload(Context context) {
        return context.getSharedPreferences(HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE)
                .getBoolean(Constants.HAS_STOP_DOWNLOAD, false);
    }
}
