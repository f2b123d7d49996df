package unnamed;

/** The ad request failed: the splash goes on without an ad. */
public class SplashRetryRunnable implements Runnable {
    public final SplashAdCallback callback;

    public SplashRetryRunnable(SplashAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.skipAd();
    }
}
