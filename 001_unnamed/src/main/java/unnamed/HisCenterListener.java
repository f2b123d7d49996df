/*
 * Relays account login results to a user-center activity: success triggers its refresh handler and
 * failure its page-changed handler; the failure's position argument is ignored.
 */
package unnamed;

import com.huawei.fans.module.mine.activity.HisCenterActivity;

public class HisCenterListener implements AccountCallback {
    // 外部类。
    public final HisCenterActivity activity;

    public HisCenterListener(HisCenterActivity hisCenterActivity) {
        this.activity = hisCenterActivity;
    }

    @Override
    public void onLoginSuccess() {
        HisCenterActivity.handleRefresh(activity);
    }

    @Override
    public void onLoginFailed(int position) {
        HisCenterActivity.handlePageChanged(activity);
    }
}
