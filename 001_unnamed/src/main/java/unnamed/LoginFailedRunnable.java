/*
 * Reports a failed login: it always shows the "login failed" toast, and when the owner has a
 * listener it also passes result code 2 to onLoginResult.
 */
package unnamed;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

public class LoginFailedRunnable implements Runnable {
    public final LoginTaskCallback owner;

    public LoginFailedRunnable(LoginTaskCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            ToastHelper.showText(HwFansApplication.getContext().getResources().getString(R.string.login_shibai));
            owner.listener.onLoginResult(2);
        } else {
            ToastHelper.showText(HwFansApplication.getContext().getResources().getString(R.string.login_shibai));
        }
    }
}
