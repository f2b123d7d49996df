package unnamed;

import com.huawei.fans.GuideActivity;

/** Leaving the guide goes through the privacy dialog; its answer decides whether the splash opens. */
public class GoHomeRunnable implements Runnable {
    public final GuideActivity activity;

    public GoHomeRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showPrivacyDialog(activity);
    }
}
