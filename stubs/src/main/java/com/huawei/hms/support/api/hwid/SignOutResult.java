// Stand-in for the vendor account SDK (a sign-in service, not rebuilt here): the result type of a sign-out.
package com.huawei.hms.support.api.hwid;

public class SignOutResult {
}
