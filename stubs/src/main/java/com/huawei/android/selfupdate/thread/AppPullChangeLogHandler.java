// Stand-in for the vendor self-update SDK (an update service, not rebuilt here): there is no update server, so a
// check finds no newer version; only the members the app calls.
package com.huawei.android.selfupdate.thread;

import android.os.Handler;
import android.os.Looper;

import com.huawei.android.selfupdate.pojo.UpdateDetailItem;

import java.util.List;

/** The answer of a change log request. */
public abstract class AppPullChangeLogHandler extends Handler {
    public AppPullChangeLogHandler() {
        super(Looper.getMainLooper());
    }

    public abstract void pullChangeLogSuccess(List<UpdateDetailItem> updateDetails);

    public abstract void pullChangeLogFailed();
}
