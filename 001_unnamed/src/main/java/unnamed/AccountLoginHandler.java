package unnamed;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

/**
 * The manager's own account handler: stores the chosen account and reports errors to the
 * manager's listener, if one is set.
 */
public class AccountLoginHandler implements LoginHandler {
    public final FansAccountManager manager;

    public AccountLoginHandler(FansAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLogin(CloudAccount[] accounts, int index) {
        // An index outside the array means no account was chosen; nothing is stored.
        if (accounts == null || index < 0 || index >= accounts.length) {
            onError(null);
            return;
        }
        this.manager.saveAccountInfo(accounts[index], 1);
    }

    @Override
    public void onLogout(CloudAccount[] accounts, int index) {
        onLogin(accounts, index);
    }

    @Override
    public void onFinish(CloudAccount[] accounts) {
    }

    @Override
    public void onError(ErrorStatus errorStatus) {
        this.manager.resetLoginFlag();
        if (FansAccountManager.getListener(this.manager) != null) {
            FansAccountManager.getListener(this.manager).onError(errorStatus == null ? 1073698 : errorStatus.getErrorCode());
        }
    }
}
