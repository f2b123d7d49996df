// Stand-in for the vendor self-update SDK (an update service, not rebuilt here): there is no update server, so a
// check finds no newer version; only the members the app calls.
package com.huawei.android.selfupdate.thread;

import android.os.Handler;
import android.os.Looper;

import com.huawei.android.selfupdate.info.AppDownloadInfo;

/** The progress and end of a download of a new version. */
public abstract class AppDownloadHandler extends Handler {
    public AppDownloadHandler() {
        super(Looper.getMainLooper());
    }

    public abstract void doInDownloadProgress(AppDownloadInfo downloadInfo);

    public abstract void doDownloadFailed(int errorCode);

    public abstract void doDownloadSuccess(AppDownloadInfo downloadInfo);
}
