package unnamed;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

/**
 * The manager's own account handler: stores the chosen account and reports errors to the
 * manager's listener, if one is set.
 */
public class AccountLoginHandler implements LoginHandler {
    public final FansAccountManager this$0;

    public AccountLoginHandler(FansAccountManager manager) {
        this.this$0 = manager;
    }

    @Override
    public void onLogin(CloudAccount[] accounts, int index) {
        // An index outside the array means no account was chosen; nothing is stored.
        if (accounts == null || index < 0 || index >= accounts.length) {
            onError(null);
            return;
        }
        this.this$0.saveAccountInfo(accounts[index], 1);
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
        this.this$0.resetLoginFlag();
        if (FansAccountManager.getListener(this.this$0) != null) {
            FansAccountManager.getListener(this.this$0).onError(errorStatus == null ? 1073698 : errorStatus.getErrorCode());
        }
    }
}
