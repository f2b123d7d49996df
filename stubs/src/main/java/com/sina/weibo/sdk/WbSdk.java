package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Weibo SDK's entry point (the SDK is not served): nothing needs setting up, as
 * shares go to the Weibo app through the system.
 */
public class WbSdk {

    public static void install(Context context, AuthInfo info) {
    }
}
