// Stand-in for the vendor's app-update SDK (an app-store service, not rebuilt here): the store offers no newer
// version until a test or the start publishes one with publish(); a check then answers from what is published.
package com.huawei.updatesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.util.HashMap;
import java.util.Map;

/** Update checks of the calling app against the versions the store holds. */
public final class UpdateSdkAPI {
    /** The store has no newer version of the app. */
    public static final int STATUS_NO_UPGRADE = 3;
    /** The store has a newer version: the intent carries it. */
    public static final int STATUS_UPGRADE = 7;

    private static final Map<String, ApkUpgradeInfo> PUBLISHED = new HashMap<String, ApkUpgradeInfo>();

    private UpdateSdkAPI() {
    }

    /** Puts a version of an app into the store (a test or the start calls this). */
    public static void publish(ApkUpgradeInfo info) {
        synchronized (PUBLISHED) {
            PUBLISHED.put(info.getPackage_(), info);
        }
    }

    /** Checks the store for a newer version of the app; the answer goes to onUpdateInfo. */
    public static void checkAppUpdate(Activity activity, CheckUpdateCallBack callback, boolean isAutoMode,
            boolean isShowAllResultMsg) {
        check(activity, callback);
    }

    /** The same check, for the client's own update channel (flags choose the channel). */
    public static void checkClientOTAUpdate(Activity activity, CheckUpdateCallBack callback, boolean isAutoMode,
            int flags, boolean isShowAllResultMsg) {
        check(activity, callback);
    }

    /** Shows the store's update prompt for the version; a forced update cannot be dismissed. */
    public static void showUpdateDialog(Activity activity, ApkUpgradeInfo info, boolean force) {
        new AlertDialog.Builder(activity)
                .setTitle(info.getVersion_())
                .setMessage(info.getDownurl_())
                .setCancelable(!force)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static void check(Activity activity, CheckUpdateCallBack callback) {
        if (activity == null || callback == null) {
            return;
        }
        ApkUpgradeInfo info;
        synchronized (PUBLISHED) {
            info = PUBLISHED.get(activity.getPackageName());
        }
        Intent intent = new Intent();
        if (info != null && info.getVersionCode_() > installedVersion(activity)) {
            intent.putExtra("status", STATUS_UPGRADE);
            intent.putExtra("updatesdk_update_info", info);
        } else {
            intent.putExtra("status", STATUS_NO_UPGRADE);
        }
        callback.onUpdateInfo(intent);
    }

    private static long installedVersion(Activity activity) {
        try {
            PackageInfo p = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return p.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
