package unnamed;

import android.app.Activity;

import com.huawei.fans.module.mine.activity.MineLoginWebActivity;
import com.huawei.fans.module.mine.base.MineBaseFragment;

/**
 * The account app's login state for a Mine fragment's loginAccount: "1" signs in silently with the
 * system account; otherwise the web sign-in page opens and its result comes back to the fragment.
 */
public class MineLoginStateCallback implements AccountLoginStateTask.ResultCallback {
    public final MineBaseFragment fragment;
    public final Activity activity;

    public MineLoginStateCallback(MineBaseFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if ("1".equals(result)) {
            LoginHelper.loginSilently();
        } else if (activity != null) {
            MineLoginWebActivity.startForResult(activity);
        }
    }
}
