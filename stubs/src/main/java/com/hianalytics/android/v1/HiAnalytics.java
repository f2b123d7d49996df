// Stand-in for the vendor analytics SDK (an analytics service, not rebuilt here): reports go nowhere.
package com.hianalytics.android.v1;

import android.content.Context;

public final class HiAnalytics {
    private HiAnalytics() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onReport(Context context) {
    }
}
