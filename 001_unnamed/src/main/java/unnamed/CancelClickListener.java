package unnamed;

import android.view.View;

import com.huawei.fans.SplashActivity;

/** "Cancel" on the consent screen: the app is left without going on. */
public class CancelClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public CancelClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
