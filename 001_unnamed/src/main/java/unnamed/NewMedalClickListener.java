/*
 * Handles a click on the new-medal dialog. If HWID login is disabled, it logs in silently;
 * otherwise, when user data exists, it opens the medal page for that fans uid.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineMedalActivity;
import com.huawei.fans.module.mine.fragment.MineCenterFragment;

public class NewMedalClickListener implements View.OnClickListener {
    public final MineCenterFragment fragment;

    public NewMedalClickListener(MineCenterFragment mineCenterFragment) {
        this.fragment = mineCenterFragment;
    }

    @Override
    public void onClick(View view) {
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
        } else if (MineCenterFragment.getUserData(this.fragment) != null) {
            MineMedalActivity.startWithUid(MineCenterFragment.getFragmentContext(this.fragment), MineCenterFragment.getUserData(this.fragment).getFansUid());
        }
        // Runs on every path, so the dialog closes even when no login or page start happens.
        this.fragment.medalDialog.dismiss();
    }
}
