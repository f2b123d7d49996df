// Stand-in for the vendor self-update SDK (an update service, not rebuilt here): there is no update server, so a
// check finds no newer version; only the members the app calls.
package com.huawei.android.selfupdate.main;

import android.content.Context;

import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.thread.AppDownloadHandler;
import com.huawei.android.selfupdate.thread.AppPullChangeLogHandler;

/** Checks, change logs, downloads and installs of new versions of an app. */
public class HwSelfUpdate {
    /** Reported by a check that finds no newer version. */
    public static final int STATUS_NO_NEW_VERSION = 2;
    /** Reported by a download that cannot start. */
    public static final int ERROR_NO_DOWNLOAD = 1;

    /** Answers on the main thread that there is no newer version. */
    public void startCheckNewVersion(String packageName, Context context, final AppCheckNewVersionHandler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.handleCheckFailed(STATUS_NO_NEW_VERSION);
            }
        });
    }

    public void startPullChangeLog(Context context, final AppPullChangeLogHandler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.pullChangeLogFailed();
            }
        });
    }

    public void startDownloadApp(Context context, final AppDownloadHandler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.doDownloadFailed(ERROR_NO_DOWNLOAD);
            }
        });
    }

    public void cancelDownloadApp() {
    }

    public void startReportAppUpdateLog(Context context, int type, String versionId, String message, String packageName) {
    }

    public void startInstallApk(Context context, String path, String packageName) {
    }
}
