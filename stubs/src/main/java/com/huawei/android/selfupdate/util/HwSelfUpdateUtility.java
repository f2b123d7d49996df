// Stand-in for the vendor self-update SDK (an update service, not rebuilt here): there is no update server, so a
// check finds no newer version; only the members the app calls.
package com.huawei.android.selfupdate.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** The update server's addresses and the installed version. */
public final class HwSelfUpdateUtility {
    private static String checkUrl;
    private static String reportUrl;

    private HwSelfUpdateUtility() {
    }

    public static void setCheckUrl(String url) {
        checkUrl = url;
    }

    public static void setReportUrl(String url) {
        reportUrl = url;
    }

    /** The installed version code of the package, "0" when it is not installed. */
    public static String getPackageVersionCode(String packageName, Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
