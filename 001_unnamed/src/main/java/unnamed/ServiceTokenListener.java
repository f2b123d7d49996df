package unnamed;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

/**
 * Takes the signed-in system account from the account service, stores it, and signs in to the app
 * server with its service token; LoginCallback then stores the cookie and tells the listener.
 */
public class ServiceTokenListener implements LoginHandler {
    public static final String LOGIN_TYPE = "1";

    public final AccountCallback listener;
    public final boolean loginSuccess;

    public ServiceTokenListener(AccountCallback listener, boolean loginSuccess) {
        this.listener = listener;
        this.loginSuccess = loginSuccess;
    }

    @Override
    public void onLogin(CloudAccount[] accounts, int index) {
        if (accounts == null || index < 0 || index >= accounts.length) {
            onError(null);
            return;
        }
        FansAccountManager.getInstance().saveAccountInfo(accounts[index], 1);
        LoginHelper.loginWithServiceToken(LOGIN_TYPE, LoginHelper.getToken(), new LoginCallback(this));
    }

    @Override
    public void onLogout(CloudAccount[] accounts, int index) {
        onLogin(accounts, index);
    }

    @Override
    public void onFinish(CloudAccount[] accounts) {
    }

    @Override
    public void onError(ErrorStatus error) {
        Logger5.e("isLoginAccountListener servicetoken error " + error);
        if (listener != null) {
            listener.onLoginFailed(error == null ? 0 : error.getErrorCode());
        }
    }
}
