package unnamed;

/** There is no new ad to show: the splash goes on. */
public class SplashAdSkipRunnable implements Runnable {
    public final SplashAdCallback callback;

    public SplashAdSkipRunnable(SplashAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.skipAd();
    }
}
