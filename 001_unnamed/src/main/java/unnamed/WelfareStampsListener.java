/*
 * Handles login results for the welfare stamps screen. A failure shows a login-failed toast from
 * string resources, and a success opens PetalShopGiftActivity with argument 1.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.petalshop.activity.PetalShopGiftActivity;
import com.huawei.fans.module.welfare.activity.WelfareStampsActivity;

public class WelfareStampsListener implements AccountCallback {

    public final WelfareStampsActivity activity;

    public WelfareStampsListener(WelfareStampsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginFailed(int code) {
        // The failure code is not used, so every failure shows the same message.
        ToastHelper.showText(activity.getResources().getString(R.string.login_shibai));
    }

    @Override
    public void onLoginSuccess() {
        PetalShopGiftActivity.start(activity, 1);
    }
}
