package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.android.hms.agent.common.ICallbackResult;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

/**
 * 调用登录接口SignIn返回handler类的结果回调接口
 *
 */
public interface SignInHandler extends ICallbackResult<SignInHuaweiId>
{
}
