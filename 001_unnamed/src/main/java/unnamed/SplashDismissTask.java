/*
 * Runnable that moves the given splash activity on to its next step, doing nothing when no
 * activity was supplied.
 */
package unnamed;

import com.huawei.fans.SplashActivity;

public class SplashDismissTask implements Runnable {
    public final SplashActivity.GifAdListener listener;
    public final SplashActivity splashActivity;

    public SplashDismissTask(SplashActivity.GifAdListener listener, SplashActivity splashActivity) {
        this.listener = listener;
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        if (splashActivity != null) SplashActivity.jumpNextStatic(splashActivity);
    }
}
