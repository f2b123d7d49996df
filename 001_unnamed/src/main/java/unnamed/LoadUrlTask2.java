/*
 * When run, gets both the WebView and the URL through WebViewHelper's static accessors from the
 * listener's this$0, and then loads that URL into that WebView.
 */
package unnamed;

/**
 * LoadUrlTask2
 * 
 */
public class LoadUrlTask2 implements Runnable {
    public final WebViewHelper.Listener outer;

    public LoadUrlTask2(WebViewHelper.Listener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        WebViewHelper.getWebView(outer.this$0).loadUrl(WebViewHelper.getUrl(outer.this$0));
    }
}
