/*
 * Handles a tap on the reminders entry. With no network it shows a toast and stops. Otherwise it
 * either starts a silent login or opens the universal "mine" page with type "mineremind",
 * depending on the login check.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.recommend.fragment.FirstFragment;

/**
 * 我的提醒点击事件
 */

public class FirstFragmentRemindClickListener implements View.OnClickListener {

    public final FirstFragment fragment;

    public FirstFragmentRemindClickListener(FirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
            // The bundle is filled before the network check, though it is only read on the path
            // that opens the page.
            Bundle bundle = new Bundle();
            bundle.putString("type", "mineremind");
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(HwFansApplication.getContext());
            if (!networkAvailable) {
                ToastHelper.show(R.string.networking_tips);
                return;
            }
            // When the check returns false, the click only starts a silent login and opens no
            // page.
            if (!ScreenUtils.isHwidLoginEnabled()) {
                LoginHelper.loginSilently();
            } else {
                // The intent's context comes from the fragment's parent activity, but the launch
                // goes through the fragment itself.
                Intent intent = new Intent(FirstFragment.getParentActivity(fragment), MineUniversalActivity.class);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }
    }
}
