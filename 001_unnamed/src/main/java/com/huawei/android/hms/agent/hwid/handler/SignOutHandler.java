package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.android.hms.agent.common.ICallbackResult;
import com.huawei.hms.support.api.hwid.SignOutResult;

/**
 * 调用登出接口signOut返回时的回调接口
 *
 */
public interface SignOutHandler extends ICallbackResult<SignOutResult>
{
}
