package unnamed;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

/**
 * The page is ready: the loading view goes and the page's settings (score ids, reply lengths) are kept.
 */
public class WebInitRunnable implements Runnable {
    public final BlogDetailsWebFragment.JsBridge bridge;
    public final String config;

    public WebInitRunnable(BlogDetailsWebFragment.JsBridge bridge, String config) {
        this.bridge = bridge;
        this.config = config;
    }

    @Override
    public void run() {
        BlogDetailsWebFragment fragment = bridge.fragment;
        fragment.pageLoading = false;
        fragment.loadFailed = false;
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setVisibility(View.GONE);
        }
        try {
            BlogDetailsWebFragment.parseConfigFor(bridge, new JSONObject(config));
        } catch (JSONException e) {
            Logger5.e("webview init config: " + e.getMessage());
        }
    }
}
