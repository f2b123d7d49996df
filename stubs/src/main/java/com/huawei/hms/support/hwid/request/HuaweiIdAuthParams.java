// Stand-in for the vendor account SDK (a sign-in service, not rebuilt here): what a sign-in asks
// for.
package com.huawei.hms.support.hwid.request;

public final class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams(false);

    public final boolean authorizationCode;

    HuaweiIdAuthParams(boolean authorizationCode) {
        this.authorizationCode = authorizationCode;
    }
}
