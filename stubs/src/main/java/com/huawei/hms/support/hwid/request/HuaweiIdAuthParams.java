// Stand-in for the vendor account SDK (a sign-in service, not rebuilt here): what a sign-in asks for.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {
    /** The plain sign-in (the account's id and profile). */
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams(false);

    private final boolean authorizationCode;

    HuaweiIdAuthParams(boolean authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    /** Whether the sign-in also asks for an authorization code. */
    public boolean isAuthorizationCode() {
        return authorizationCode;
    }
}
