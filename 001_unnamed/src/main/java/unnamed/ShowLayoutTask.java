package unnamed;

import com.huawei.fans.SplashActivity;

/** On the first run the splash shows the consent screen instead of an ad. */
public class ShowLayoutTask implements Runnable {
    public final SplashActivity activity;

    public ShowLayoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inflatePrivacyLayout();
    }
}
