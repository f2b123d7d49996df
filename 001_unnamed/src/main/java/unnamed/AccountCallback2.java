/*
 * Callback that takes a Bundle and a UseCase.Four on error or result, and posts Runnables.
 */
package unnamed;

import android.os.Bundle;

import com.huawei.hwid.UseCase;

public interface AccountCallback2 {
    void onError(Bundle bundle, UseCase.Four callback);

    void onResult(Bundle bundle, UseCase.Four callback);

    void post(Runnable runnable);
}
