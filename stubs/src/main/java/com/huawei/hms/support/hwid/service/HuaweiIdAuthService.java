// Stand-in for the vendor account SDK (a sign-in service, not rebuilt here): the sign-in screen is
// the vendor's account app, addressed by its package; without that app nothing answers.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;

public class HuaweiIdAuthService {
    public static final String ACCOUNT_PACKAGE = "com.huawei.hwid";
    public static final String ACTION_SIGN_IN = ACCOUNT_PACKAGE + ".SIGN_IN";
    public static final String EXTRA_AUTHORIZATION_CODE = "authorizationCode";

    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(HuaweiIdAuthParams params) {
        this.params = params;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage(ACCOUNT_PACKAGE)
                .putExtra(EXTRA_AUTHORIZATION_CODE, params.authorizationCode);
    }
}
