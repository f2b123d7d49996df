package unnamed;

/**
 * Loads a thread page link in the WebView it was clicked in, once its cookies are set.
 */
public class BlogWebLoadUrlRunnable implements Runnable {
    public final WebPageReadyCallback callback;

    public BlogWebLoadUrlRunnable(WebPageReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.view.loadUrl(callback.url);
    }
}
