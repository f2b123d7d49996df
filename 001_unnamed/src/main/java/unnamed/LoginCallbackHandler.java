/*
 * Passes account-SDK login callbacks on to the FansAccountManager's listener. An SDK error
 * forwards its own code, while a finish, a null error or an unusable logout reports the fixed code
 * 1073698. A valid logout saves the chosen account before calling the listener's logout, and a
 * login starts the manager's account task. The listener is fetched again and null-checked before
 * each call, so a missing listener only skips the notification.
 */
package unnamed;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

public class LoginCallbackHandler implements LoginHandler {
    public final FansAccountManager manager;

    public LoginCallbackHandler(FansAccountManager fansAccountManager) {
        this.manager = fansAccountManager;
    }

    @Override
    public void onFinish(CloudAccount[] result) {
        // A finish is not treated as success here. It only reports the fixed error code, and the
        // result array is not read.
        Logger5.e("loginhandle\u2014\u2014  onFinish");
        Logger5.e("*+*+*+-----", "*** == " + result.toString());
        if (FansAccountManager.getListener(this.manager) != null) {
            FansAccountManager.getListener(this.manager).onError(1073698);
        }
    }

    @Override
    public void onError(ErrorStatus errorStatus) {
        Logger5.e("loginhandle\u2014\u2014  onError");
        if (errorStatus != null) {
            Logger5.e("*+*+*+-----", "*** == " + errorStatus.toString());
            // Only a non-null status clears LoginIsInProgress. The null-status path below leaves it as
            // it was.
            this.manager.LoginIsInProgress = false;
            // The SDK's own error code is forwarded unchanged, so listeners see the code the SDK
            // gave rather than the fixed one.
            int errCode = errorStatus.getErrorCode();
            Logger5.e("LoginHandler  errCode " + errCode);
            if (FansAccountManager.getListener(this.manager) != null) {
                FansAccountManager.getListener(this.manager).onError(errCode);
                return;
            }
            return;
        }
        // A null status has no code to forward, so the fixed code 1073698 is sent instead.
        if (FansAccountManager.getListener(this.manager) != null) {
            FansAccountManager.getListener(this.manager).onError(1073698);
        }
    }

    @Override
    public void onLogout(CloudAccount[] mAccounts, int index) {
        Logger5.e("loginhandle\u2014\u2014  onLogout");
        Logger5.e("*+*+*+-----", "mAccounts == null || mAccounts.length <= 0 == " + (mAccounts == null || mAccounts.length <= 0));
        // A null or empty array has no account to save, so it is reported as an error.
        if (mAccounts == null || mAccounts.length <= 0) {
            if (FansAccountManager.getListener(this.manager) != null) {
                FansAccountManager.getListener(this.manager).onError(1073698);
                return;
            }
            return;
        }
        Logger5.e("*+*+*+-----", "-1 == index == " + (-1 == index));
        // Only -1 is screened out. Any other index is used directly, so it must be within the
        // array. For example, with two accounts, index 1 saves mAccounts[1], and index -1 reports
        // the error.
        if (-1 == index) {
            if (FansAccountManager.getListener(this.manager) != null) {
                FansAccountManager.getListener(this.manager).onError(1073698);
                return;
            }
            return;
        }
        // The account is saved with the value 2 before the listener's logout runs, so the listener
        // sees the stored account.
        this.manager.saveAccountInfo(mAccounts[index], 2);
        if (FansAccountManager.getListener(this.manager) != null) {
            FansAccountManager.getListener(this.manager).logout();
        }
    }

    @Override
    public void onLogin(CloudAccount[] mAccounts, int index) {
        // The accounts and index passed in are not read here, and nothing is saved, unlike in
        // onLogout.
        Logger5.e("loginhandle\u2014\u2014  onLogin");
        Logger5.e("*+*+*+-----", "***");
        Logger5.e("canlogin false login handler1");
        // The login state is checked again for the manager's listener.
        this.manager.startAccountTask(FansAccountManager.getListener(this.manager));
    }
}
