// Stand-in for the vendor account SDK (not to be had here): the callbacks of CloudAccount.getAccountsByType.
package com.huawei.cloudservice;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

public interface LoginHandler {
    /** The accounts known to the account service and the index of the one signed in. */
    void onLogin(CloudAccount[] accounts, int index);

    void onLogout(CloudAccount[] accounts, int index);

    void onFinish(CloudAccount[] accounts);

    void onError(ErrorStatus error);
}
