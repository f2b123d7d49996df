package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Stand-in for the Weibo SDK's sign-in handler (the SDK is not served): only the members the app
 * calls. No Weibo app or account exists here, so a handed-back result signs nobody in.
 */
public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    /** Signing in needs the Weibo app, which is not here: the listener is told it failed. */
    public void authorize(WbAuthListener listener) {
        listener.onFailure(new WbConnectErrorMessage("the Weibo app is not installed"));
    }

    /** The activity result of the Weibo sign-in screen; this stand-in starts none, so nothing waits. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
