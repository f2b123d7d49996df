// Stand-in for the vendor push SDK's agent (not to be had here): the result of HMSAgent.Push.getToken.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
