// Stand-in for the vendor self-update SDK (an update service, not rebuilt here): there is no update server, so a
// check finds no newer version; only the members the app calls.
package com.huawei.android.selfupdate.thread;

import android.os.Handler;
import android.os.Looper;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;

/** The answer of a version check; status 1 means no network. */
public abstract class AppCheckNewVersionHandler extends Handler {
    public AppCheckNewVersionHandler() {
        super(Looper.getMainLooper());
    }

    public abstract void handleCheckFailed(int statusCode);

    public abstract void handleCheckSuccess(AppNewVersionInfo newVersionInfo);
}
