// Stand-in for the vendor analytics SDK (not available): the calls BIReport makes; events are dropped.
package com.hianalytics.android.v1;

import android.content.Context;

/** Analytics entry points; this stand-in reports nothing anywhere. */
public final class HiAnalytics {
    private HiAnalytics() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String id, String label) {
    }

    public static void onReport(Context context) {
    }
}
