package unnamed;

/**
 * Posted to the thread page's WebView once a page has finished loading and the view is shown;
 * tells the fragment that the load is done.
 */
public class PageFinishedRunnable implements Runnable {
    public final BlogWebViewClient webViewClient;

    public PageFinishedRunnable(BlogWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public void run() {
        webViewClient.fragment.onLoadFinished();
    }
}
