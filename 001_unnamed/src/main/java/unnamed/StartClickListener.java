package unnamed;

import android.view.View;

import com.huawei.fans.SplashActivity;

/**
 * "Start" on the consent screen: the agreement counts as accepted from now on, push follows the
 * check box, and the app goes on (home screen, or back to the caller that asked for the consent).
 */
public class StartClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public StartClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScreenUtils.saveVersionInfo();
        PushManager.setPushEnabled(SplashActivity.getAgreementCheckbox(activity).isChecked());
        SplashActivity.fetchAdvertStatic(activity, false);
    }
}
