/*
 * Runnable that shows the login_shibai string as a toast. When the callback's token listener has a
 * nested listener, it also reports onLoginFailed with code 1.
 */
package unnamed;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

public class LoginFailureRunnable implements Runnable {
    public final LoginCallback owner;

    public LoginFailureRunnable(LoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The toast appears on both branches; only the failure callback depends on the nested
        // listener being non-null.
        if (owner.tokenListener.listener != null) {
            ToastHelper.showText(HwFansApplication.getContext().getResources().getString(R.string.login_shibai));
            owner.tokenListener.listener.onLoginFailed(1);
        } else {
            ToastHelper.showText(HwFansApplication.getContext().getResources().getString(R.string.login_shibai));
        }
    }
}
