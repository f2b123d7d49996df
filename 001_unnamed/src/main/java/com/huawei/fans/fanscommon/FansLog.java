/*
 * Wraps android.util.Log under the tag FansLog and decides once, in a static block, which levels
 * print. v and i follow hwflow, d follows hwdbg, and w and e follow the constant HWLOGW_E, so they
 * print nothing while it is false. Each message is prefixed with a caller label taken from the
 * current stack.
 */
package com.huawei.fans.fanscommon;

import android.util.Log;

public class FansLog {

    private static final String TAG = "FansLog";
    private static boolean hwdbg = false;
    private static boolean hwflow = false;
    // Set at Compile
    private static final boolean HWLOGW_E = false;

    static {
        try {
            Class<?> logClass = Class.forName("android.util.Log");
            // Reads the static boolean fields HWLog and HWModuleLog by reflection. Where Log lacks
            // them, the exception leads to the catch, which falls back to plain isLoggable checks.
            boolean isHwLog = logClass.getField("HWLog").getBoolean(null);
            boolean isHwModuleLog = logClass.getField("HWModuleLog").getBoolean(
                    null);
            // HWLog alone enables both levels, while HWModuleLog defers to the per-tag isLoggable
            // setting for FansLog.
            hwdbg = (isHwLog) || (isHwModuleLog && Log.isLoggable(TAG, Log.DEBUG));
            hwflow = (isHwLog) || (isHwModuleLog && Log.isLoggable(TAG, Log.INFO));
        } catch (Throwable t) {
            Log.e(TAG, "Throwable t" + t.toString());
            hwdbg = Log.isLoggable(TAG, Log.DEBUG);
            hwflow = Log.isLoggable(TAG, Log.INFO);
        }
    }

    public static void v(String msg) {
        if (hwflow)
            Log.v(TAG, buildNews(msg));
    }

    public static void i(String msg) {
        if (hwflow)
            Log.i(TAG, buildNews(msg));
    }

    public static void w(String msg) {
        if (HWLOGW_E)
            Log.w(TAG, buildNews(msg));
    }

    public static void d(String msg) {
        if (hwdbg)
            Log.d(TAG, buildNews(msg));
    }

    public static void e(String msg) {
        if (HWLOGW_E)
            Log.e(TAG, buildNews(msg));
    }

    public static void e(String msg, Throwable tr) {
        if (HWLOGW_E)
            Log.e(TAG, buildNews(msg), tr);
    }

    private static String buildNews(String msg) {
        if (msg == null) {
            msg = "";
        }
        String caller = "<unknown>";
        StackTraceElement[] steArray = new IllegalArgumentException()
                .fillInStackTrace().getStackTrace();
        // Starts at index 2 of the stack and trims the chosen class name to its last part. For
        // example, com.a.Outer$Inner with method run gives Inner.run: msg. A stack of three frames
        // or fewer keeps the label <unknown>.
        for (int i = 2; (steArray != null) && (i < steArray.length); ++i) {
            Class<?> clazz = steArray[i].getClass();
            if (clazz.equals(FansLog.class)) {
                continue;
            }
            caller = steArray[i].getClassName();
            caller = caller.substring(caller.lastIndexOf('.') + 1);
            caller = caller.substring(caller.lastIndexOf('$') + 1);
            caller += "." + steArray[i].getMethodName();
            break;
        }
        return caller + ": " + msg;
    }

}
