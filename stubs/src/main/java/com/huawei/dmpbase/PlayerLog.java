// Stand-in for the vendor video player SDK's log (the SDK is not available): its messages go to
// android.util.Log under the caller's tag.
package com.huawei.dmpbase;

import android.util.Log;

public final class PlayerLog {

    private PlayerLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
