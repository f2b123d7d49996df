/*
 * Callback that receives either an error status or a success Bundle from a request.
 */
package unnamed;

import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

public interface ResponseCallback3 {
    void onError(ErrorStatus errorStatus);

    void onSuccess(Bundle bundle);
}
