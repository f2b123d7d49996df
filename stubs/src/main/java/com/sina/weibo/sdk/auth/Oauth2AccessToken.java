package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's sign-in token (the SDK is not served; no token is ever handed out).
 */
public class Oauth2AccessToken {
    private final Bundle bundle = new Bundle();

    public Bundle getBundle() {
        return bundle;
    }
}
