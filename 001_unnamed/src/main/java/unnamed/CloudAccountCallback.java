/*
 * Handles a CloudRequestHandler result. Errors are only logged. A finished request with a null
 * bundle does nothing; otherwise the result leads either to login or to the fragment's personal
 * profile.
 */
package unnamed;

import android.os.Bundle;

import com.huawei.cloudservice.CloudRequestHandler;

import com.huawei.fans.module.mine.fragment.MineSettingsFragment;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

public class CloudAccountCallback implements CloudRequestHandler {

    public final MineSettingsFragment fragment;

    public CloudAccountCallback(MineSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorStatus error) {
        Logger5.e(" cloudAccountManagerinitial  error = " + error);
    }

    @Override
    public void onFinish(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Logger5.debug("CloudAccountManager.initial---onfinish");
        bundle.getString("versionName");

        // When ScreenUtils.isHwidLoginEnabled() is false, LoginHelper.loginAccount starts login
        // with a null first argument; otherwise the fragment opens the personal profile.
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginAccount(null, true);
        } else {
            fragment.goPersonalProfile();
        }
    }
}
