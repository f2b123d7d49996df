/*
 * Handles a click by opening MineUniversalActivity with the extra type set to mineremind. The
 * activity comes from PhotographFragment, but only after checks on the network and the login
 * state.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.photograph.fragment.PhotographFragment;

public class MineRemindClickListener implements View.OnClickListener {
    public final PhotographFragment fragment;

    public MineRemindClickListener(PhotographFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "mineremind");
        // With no network, a toast is shown and the method returns before any login check.
        if (!NetworkUtils.isNetworkAvailable(HwFansApplication.getContext())) {
            ToastHelper.show(R.string.networking_tips);
            return;
        }
        // When isHwidLoginEnabled is false, loginSilently is called instead and this click does
        // not open the screen.
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
        } else {
            Intent intent = new Intent(PhotographFragment.getActivityOf(fragment), MineUniversalActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }
}
