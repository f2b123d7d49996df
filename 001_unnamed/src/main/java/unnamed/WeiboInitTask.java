/*
 * Runnable that makes a series of calls on the Weibo SSO SDK. It ignores any exception from the
 * first call, fills in a new Four instance when the second returns null, and passes that call's
 * result to the listener.
 */
package unnamed;

import com.weibo.ssosdk.WeiboSsoSdk;

public class WeiboInitTask implements Runnable {
    public final WeiboSsoSdk sdk;
    public final LoginInfoListener listener;

    public WeiboInitTask(WeiboSsoSdk sdk, LoginInfoListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Exceptions here are ignored so that the listener is still called below.
            WeiboSsoSdk.a(sdk, "", 1);
        } catch (Exception e) {
        }

        if (null == WeiboSsoSdk.a(sdk)) {
            WeiboSsoSdk.a(sdk, new WeiboSsoSdk.Four());
        }

        listener.handler(WeiboSsoSdk.a(sdk));
    }
}
