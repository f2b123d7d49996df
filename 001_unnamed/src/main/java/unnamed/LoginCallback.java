/*
 * Handles the string response of a login request for a ServiceTokenListener and logs each outcome.
 * On failure it reports code 0 to the listener, or shows the login_shibai string as a toast when
 * no listener is set. On success it passes the body and that listener, which may be null, to
 * LoginHelper.obtainCookie.
 */
package unnamed;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

public class LoginCallback extends TypedCallback<String> {
    public final ServiceTokenListener tokenListener;

    public LoginCallback(ServiceTokenListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    @Override
    public void onError(HttpResult<String> response) {
        Logger5.e("isLoginAccountListener loginerror");
        AccountCallback listener = this.tokenListener.listener;
        if (listener != null) {
            listener.onLoginFailed(0);
        } else {
            ToastHelper.showText(HwFansApplication.getContext().getResources().getString(R.string.login_shibai));
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        Logger5.e("isLoginAccountListener loginsuccess");
        LoginHelper.obtainCookie(response.body(), this.tokenListener.listener);
    }
}
