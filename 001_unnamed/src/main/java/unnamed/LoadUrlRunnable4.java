package unnamed;

/**
 * Loads a thread page link in the WebView it was clicked in, once its cookies are set.
 */
public class LoadUrlRunnable4 implements Runnable {
    public final WebPageReadyCallback callback;

    public LoadUrlRunnable4(WebPageReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.view.loadUrl(callback.url);
    }
}
