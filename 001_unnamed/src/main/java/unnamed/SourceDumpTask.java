/*
 * When run, loads a fixed javascript: URL into the given WebView, calling a method on an object
 * the page exposes.
 */
package unnamed;

import android.webkit.WebView;

public final class SourceDumpTask
        implements Runnable {
    public final WebView webView;

    public SourceDumpTask(WebView view) {
        this.webView = view;
    }

    public void run() {
        String suom = "javascript:window.ScripteOfSource.showSource(document.getar);";
        this.webView.loadUrl(suom);
    }
}
