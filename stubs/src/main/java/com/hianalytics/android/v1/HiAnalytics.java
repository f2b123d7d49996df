package com.hianalytics.android.v1;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the vendor analytics SDK (an outside reporting service, not rebuilt): the four calls
 * BIReport makes. Page resumes, pauses and events are written to the log under the tag
 * "HiAnalytics"; nothing is sent anywhere.
 */
public final class HiAnalytics {

    private static final String TAG = "HiAnalytics";

    private HiAnalytics() {
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String id, String label) {
        Log.d(TAG, "event " + id + " " + label);
    }

    public static void onReport(Context context) {
        Log.d(TAG, "report");
    }
}
