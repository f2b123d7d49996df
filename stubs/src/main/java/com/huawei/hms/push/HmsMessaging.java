// Stand-in for the push kit (not to be had here): the on/off switch of push messages, kept in the app's preferences
// ("hms_push"). No message ever arrives; notification taps reach the app as its own /notification links.
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;

public final class HmsMessaging {
    private final SharedPreferences prefs;

    private HmsMessaging(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("hms_push", Context.MODE_PRIVATE);
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public void turnOnPush() {
        prefs.edit().putBoolean("push_on", true).apply();
    }

    public void turnOffPush() {
        prefs.edit().putBoolean("push_on", false).apply();
    }
}
