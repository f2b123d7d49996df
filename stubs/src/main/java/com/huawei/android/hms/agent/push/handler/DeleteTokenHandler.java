// Stand-in for the vendor push SDK's agent (not to be had here): the result of HMSAgent.Push.deleteToken.
package com.huawei.android.hms.agent.push.handler;

public interface DeleteTokenHandler {
    void onResult(int rtnCode);
}
