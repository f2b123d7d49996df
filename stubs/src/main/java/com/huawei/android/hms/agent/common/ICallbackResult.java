// Stand-in for the vendor SDK agent (not to be had here): a call's return code with its result.
package com.huawei.android.hms.agent.common;

public interface ICallbackResult<R> {
    void onResult(int rtnCode, R result);
}
