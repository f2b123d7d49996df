/*
 * Relays a login result to the MineCenterFragment held by the DelayedLoginCallback: failure resets
 * its login views, and success makes it run its login check again.
 */
package unnamed;

import com.huawei.fans.module.mine.fragment.MineCenterFragment;

public class MineCenterLoginListener implements AccountCallback {
    public final DelayedLoginCallback callback;

    public MineCenterLoginListener(DelayedLoginCallback mWeakReference) {
        callback = mWeakReference;
    }

    @Override
    public void onLoginFailed(int flag) {
        // flag is ignored; every failed login passes false to the fragment.
        MineCenterFragment.callSetLoginViews(callback.fragment, false);
    }

    @Override
    public void onLoginSuccess() {
        // callback.fragment is read at call time, so it is whatever the callback holds at that
        // moment.
        MineCenterFragment.callRequestLoginCheck(callback.fragment, "LoginAccountListener");
    }
}
