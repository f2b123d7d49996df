/*
 * Runs after a login attempt made to claim the welfare stamp at a given list position. A failed
 * login, or a click within three seconds of the last accepted claim, shows a toast asking the user
 * to retry later. Otherwise it claims that item's ccid and records the click time.
 */
package unnamed;

import com.huawei.fans.module.welfare.activity.WelfareStampsActivity;
import com.huawei.fans.module.welfare.bean.WelfareStampsBean;

public class WelfareStampClickListener implements AccountCallback {
    public final WelfareStampsActivity activity;
    public final int position;

    public WelfareStampClickListener(WelfareStampsActivity welfareStampsActivity, int position) {
        this.activity = welfareStampsActivity;
        this.position = position;
    }

    @Override
    public void onLoginFailed(int code) {
        ToastHelper.showText("您手速太快了，请稍后重试");
    }

    @Override
    public void onLoginSuccess() {
        WelfareStampsActivity welfareStampsActivity = this.activity;
        int position = this.position;
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated clicks within three seconds
        if (currentTimeMillis - WelfareStampsActivity.getLastClickTime(welfareStampsActivity) > 3000L) {
            WelfareStampsActivity.claimStamp(welfareStampsActivity, ((WelfareStampsBean) WelfareStampsActivity.getData(welfareStampsActivity).get(position)).getCcid());
            // The timestamp is updated only for accepted clicks, so rejected clicks don't push the
            // window further out.
            WelfareStampsActivity.setLastClickTime(welfareStampsActivity, currentTimeMillis);
            Logger5.e(WelfareStampsActivity.getTag(welfareStampsActivity), "perform click!!!");
            return;
        }
        ToastHelper.showText("您手速太快了，请稍后重试");
    }
}
