package unnamed;

import android.os.Bundle;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.fans.module.mine.fragment.MineCenterFragment;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

/**
 * Answer of the account app to a tap on the Mine tab's header: a signed-in user gets the account
 * centre, anyone else a sign-in.
 */
public class LoginResultCallback implements CloudRequestHandler {
    public final MineCenterFragment fragment;

    public LoginResultCallback(MineCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginAccount(null, true);
        } else {
            MineCenterFragment.callGoPersonalProfile(fragment);
        }
    }

    @Override
    public void onError(ErrorStatus error) {
        Logger5.e("cloudAccountManager login error = " + error);
    }
}
