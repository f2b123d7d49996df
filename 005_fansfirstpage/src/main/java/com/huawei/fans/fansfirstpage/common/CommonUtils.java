/*
 * Provides two static helpers: a process-wide Boolean flag read and written through its getter and
 * setter, and a check that reports whether an active network is connected.
 */
package com.huawei.fans.fansfirstpage.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.fans.fanscommon.FansLog;

public class CommonUtils {
    /**
     * Starts false; being static, one value is shared by every caller in the process, and the
     * setter stores null as readily as true or false.
     */
    private static Boolean bUser_Drag_AD_View = false;

    public static Boolean getbUser_Drag_AD_View() {
        return bUser_Drag_AD_View;
    }

    public static void setbUser_Drag_AD_View(Boolean bUser_Drag_AD_View) {
        CommonUtils.bUser_Drag_AD_View = bUser_Drag_AD_View;
    }

    /**
     * 判断网络是否可用
     * @param context 上下文
     */
    public static boolean hasActiveNetwork(Context context) {
        // Returns true only when the connectivity service exists, reports an active network, and
        // that network is connected; every other path, including a missing service, logs and
        // returns false.
        ConnectivityManager connTims = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connTims == null) {
            FansLog.w("couldn't get connectivity manager");
        } else {
            NetworkInfo networkInfo = connTims.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                FansLog.v("network is available");
                return true;
            }
        }
        FansLog.v("network is not available");
        return false;
    }
}
