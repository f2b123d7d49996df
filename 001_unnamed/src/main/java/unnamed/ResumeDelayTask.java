package unnamed;

import com.huawei.fans.SplashActivity;

/** Back on the splash after leaving it: moves on unless an ad is on show (its own timer does that). */
public class ResumeDelayTask implements Runnable {
    public final SplashActivity activity;

    public ResumeDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!SplashActivity.isAdShown(activity)) {
            SplashActivity.jumpNextStatic(activity);
        }
    }
}
