package unnamed;

import com.huawei.fans.SplashActivity;

/** The image ad has been shown its time: the splash moves on. */
public class ScoreDismissTask implements Runnable {
    public final SplashActivity.ImageAdListener listener;
    public final SplashActivity splashActivity;

    public ScoreDismissTask(SplashActivity.ImageAdListener listener, SplashActivity splashActivity) {
        this.listener = listener;
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        if (splashActivity != null) {
            SplashActivity.jumpNextStatic(splashActivity);
        }
    }
}
