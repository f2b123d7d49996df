package unnamed;

import android.webkit.WebChromeClient;

import com.huawei.fans.module.mine.activity.AnnivarsaryWebActivity;

/**
 * The anniversary page's chrome client: the page's dialogs and progress get the WebView's defaults.
 */
public class AnnivarsaryChromeClient extends WebChromeClient {
    public final AnnivarsaryWebActivity activity;

    public AnnivarsaryChromeClient(AnnivarsaryWebActivity activity) {
        this.activity = activity;
    }
}
