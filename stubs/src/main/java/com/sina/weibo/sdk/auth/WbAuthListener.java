package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's sign-in callback (the SDK is not served).
 */
public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage message);
}
