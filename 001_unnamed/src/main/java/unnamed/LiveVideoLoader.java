/*
 * Retry handler for the no-network view: it passes the fragment's base activity, WebView and
 * stored URL to WebLiveVideoFragment.delegateUrl.
 */
package unnamed;

import com.huawei.fans.base.live_video.WebLiveVideoFragment;

public class LiveVideoLoader implements NoNetworkView.OnRetryListener{
    private final WebLiveVideoFragment fragment;

    public LiveVideoLoader(WebLiveVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        WebLiveVideoFragment.delegateUrl(fragment, this.fragment.getBaseActivity(), WebLiveVideoFragment.getWebView(fragment), WebLiveVideoFragment.getUrl(fragment));
    }
}
