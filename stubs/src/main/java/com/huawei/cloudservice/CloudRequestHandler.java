// Stand-in for the vendor account SDK (not to be had here): the callbacks of an account request such as a logout.
package com.huawei.cloudservice;

import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

public interface CloudRequestHandler {
    void onFinish(Bundle result);

    void onError(ErrorStatus error);
}
