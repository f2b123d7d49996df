/*
 * Turns the login callback for one LoginTask into calls on a LoginCallback5. Only onLoginResult
 * acts, and the bundle, intent and status callbacks do nothing. A result that arrives after the
 * task's timeout flag is set is dropped without stopping the timer. Otherwise the timeout is
 * stopped first, and then the return code picks between storing the account and reporting an
 * error.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hwid.core.datatype.HwAccount;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

public class LoginCallback2 extends ILoginCallback.Four {
  public final LoginTask task;
  public final LoginCallback5 callback;

  public LoginCallback2(LoginTask task, LoginCallback5 callback) {
    this.task = task;
    this.callback = callback;
  }

  @Override
  public void onBundle(int retCode, Bundle data) throws RemoteException {
  }

  @Override
  public void onIntent(int retCode, Intent data) throws RemoteException {
  }

  @Override
  public void onLoginResult(int retCode, Bundle data) throws RemoteException {
    if (task.timedOut.get()) {
      AccountLog.log("LoginTask", "has cancelled by timeout, return directly", true);
      return;
    }
    task.stopTimeout();
    // A code of -1 means success. The account is saved, onSuccess receives all accounts with a
    // login result computed from this account's name, and only after that is AccountNotifier told.
    if (retCode == -1) {
      HwAccount currAccount = new HwAccount().a(data);
      LoginTask.setAccount(task, currAccount);
      AccountStore.getInstance(LoginTask.getContext(task)).saveAccount(currAccount);
      Account[] accounts = AccountHelper.getAccounts(LoginTask.getContext(task));
      // Falls back to "" when b() is null or empty, so getLoginResult never receives null.
      String accountName;
      if (!TextUtils.isEmpty(currAccount.b())) {
        accountName = currAccount.b();
      } else {
        accountName = "";
      }
      AccountLog.log("LoginTask", "loginResult", true);
      int loginResult = AccountHelper.getLoginResult(accounts, accountName);
      callback.onSuccess(accounts, loginResult);
      AccountNotifier.getInstance(LoginTask.getContext(task))
          .notifyLogin(LoginTask.getContext(task), currAccount);
    } else if (retCode == 0) {
      // Codes 0, 1 and 2 map to error statuses 31, 29 and 30.
      callback.onError(new ErrorStatus(31, "Account hasnot login"));
    } else if (retCode == 1) {
      callback.onError(new ErrorStatus(29, "Signature invalid"));
    } else if (retCode == 2) {
      callback.onError(new ErrorStatus(30, "serviceToken invalid"));
    } else {
      // Unknown codes are only logged, and the callback gets neither a success nor an error.
      AccountLog.log("LoginTask", "DONT KNOW RET_CODE:", true);
    }
  }

  @Override
  public void onStatus(int statusCode) throws RemoteException {
  }
}
