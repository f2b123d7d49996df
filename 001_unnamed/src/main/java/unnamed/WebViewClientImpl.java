package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.huawei.fans.base.WebFragment;

/**
 * WebFragment's page client: trusted pages get the login cookie, app links and other apps' links leave the
 * fragment, web pages load in it.
 */
public class WebViewClientImpl extends LoggingWebViewClient {
    public final WebFragment fragment;

    public WebViewClientImpl(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String strUrl = ScreenUtils.switchServerUrl(url, 0);
        if (ScreenUtils.isHwidLoginEnabled() && UrlUtils.isTrustedUrl(strUrl)) {
            CookieHelper.CookieSetter.setCookie(strUrl);
        }
        if (fragment.getActivity() == null) {
            return false;
        }
        if (UrlUtils.openUrlDefault(fragment.getActivity(), url, null, true, false)) {
            return true;
        }
        if (TextUtils.equals("hwfans", Uri.parse(strUrl).getScheme())) {
            DeepLinkRouter.handleUri(fragment.getActivity(), Uri.parse(strUrl));
            return true;
        }
        if (UrlUtils.isPlainWebUrl(strUrl)) {
            view.loadUrl(strUrl);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
            intent.setSelector(null);
            fragment.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
