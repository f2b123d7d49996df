package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.fans.module.mine.activity.AnnivarsaryWebActivity;

/**
 * Hides the anniversary page's loading view once the page has fully loaded.
 */
public class AnnivarsaryChromeClient extends WebChromeClient {
    public final AnnivarsaryWebActivity activity;

    public AnnivarsaryChromeClient(AnnivarsaryWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 100 && activity.loadingLayout != null) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
