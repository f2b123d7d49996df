package unnamed;

import com.huawei.fans.SplashActivity;

/** When no ad answer came within the wait, the splash moves on (now, or once it is resumed). */
public class AdTimeoutTask implements Runnable {
    public final SplashActivity activity;

    public AdTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!SplashActivity.isAdLoaded(activity)) {
            SplashActivity.setPendingNavigate(activity, true);
            SplashActivity.jumpNextStatic(activity);
        }
    }
}
