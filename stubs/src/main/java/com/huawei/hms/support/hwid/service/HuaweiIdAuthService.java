// Stand-in for the vendor account SDK (a sign-in service, not rebuilt here): the sign-in of one screen.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;

public class HuaweiIdAuthService {
    /** The action of the vendor account app's sign-in screen; no app on this machine answers it. */
    public static final String ACTION_SIGN_IN = "com.huawei.hms.hwid.action.SIGN_IN";
    public static final String ACCOUNT_PACKAGE = "com.huawei.hwid";

    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(HuaweiIdAuthParams params) {
        this.params = params;
    }

    /** The intent of the account app's sign-in screen, carrying whether a code is asked for. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage(ACCOUNT_PACKAGE)
                .putExtra("authorizationCode", params.isAuthorizationCode());
    }
}
