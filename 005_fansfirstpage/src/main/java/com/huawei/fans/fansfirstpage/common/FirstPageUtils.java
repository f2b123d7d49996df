/*
 * Keeps one process-wide flag recording whether the user has dragged the ad view, and checks
 * whether a connected active network exists.
 */
package com.huawei.fans.fansfirstpage.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.fans.fanscommon.FansLog;

public class FirstPageUtils {

    /**
     * Boxed Boolean; if the setter is passed null, the getter returns null and unboxing it in a
     * caller throws.
     */
    private static Boolean userDragAdView = false;

    public static Boolean getUserDragAdView() {
        return userDragAdView;
    }

    public static void setUserDragAdView(Boolean mUserDragAdView) {
        userDragAdView = mUserDragAdView;
    }

    /**
     * Returns true only when an active network exists and is connected; a missing
     * ConnectivityManager counts as no network.
     */
    public static boolean hasActiveNetwork(Context c) {
        ConnectivityManager manager = (ConnectivityManager) c.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            FansLog.w("couldn't get connectivity manager");
        } else {
            NetworkInfo netInfo = manager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                FansLog.v("network is available");
                return true;
            }
        }
        FansLog.v("network is not available");
        return false;
    }
}
