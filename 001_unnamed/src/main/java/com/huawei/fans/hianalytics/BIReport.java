/*
 * Forwards lifecycle, event and report calls to the analytics SDK, but only while a static switch
 * is on and READ_PHONE_STATE is granted. Every forwarder re-checks both conditions at call time,
 * so turning the switch off or revoking the permission stops reporting from the next call on.
 */
package com.huawei.fans.hianalytics;

import android.Manifest;
import android.content.Context;

import com.hianalytics.android.v1.HiAnalytics;
import com.huawei.fans.fanscommon.FansCommon;

/**
 * 基础组件HiAnalytics提供的埋点工具类，在开关打开且拥有所需权限时才上报
 */
public class BIReport {
    /**
     * Starts on; it is shared by all callers in the process and changed only through
     * setBiReportOn.
     */
    private static Boolean biReportOn =true;
    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    public static void onResume(Context context) {
        if (getBiReportOn(context)) {
            HiAnalytics.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (getBiReportOn(context)) {
            HiAnalytics.onPause(context);
        }
    }

    public static void onEvent(Context context, String id, String label) {
        if (getBiReportOn(context)) {
            HiAnalytics.onEvent(context, id, label);
        }
    }

    public static void onReport(Context context) {
        if (getBiReportOn(context)) {
            HiAnalytics.onReport(context);
        }
    }

    public static Boolean getBiReportOn(Context activity) {
        // A null switch value throws NullPointerException here when unboxed, before the permission
        // is checked.
        return  (biReportOn && FansCommon.hasPermissions(activity,REQUIRED_PERMISSIONS));
    }

    public static void setBiReportOn(Boolean biReportOn) {
        BIReport.biReportOn = biReportOn;
    }
}
