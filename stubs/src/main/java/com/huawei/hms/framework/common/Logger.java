package com.huawei.hms.framework.common;

import android.util.Log;

/**
 * Stand-in for the vendor framework's logger: the calls the main app makes, written to the
 * Android log.
 */
public final class Logger {

    private Logger() {
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
