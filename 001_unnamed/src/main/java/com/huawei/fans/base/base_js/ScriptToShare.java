package com.huawei.fans.base.base_js;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.huawei.fans.bean.INoProguard;
import com.huawei.fans.module.forum.dialog.ShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "ScriptToShare" bridge of a web page: {@code ScriptToShare.toShare(json)} opens the share dialog for the
 * page, from the JSON fields title, desc, url (else the page's own url) and imgurl.
 */
public class ScriptToShare implements INoProguard {
    public final Activity mActivity;
    public final WebView mWebView;
    /** Whether the page is a live programme (the share dialog then follows the page's orientation). */
    public final boolean isLiveProgramme;

    public ScriptToShare(Activity activity, WebView webView) {
        this(activity, webView, true);
    }

    public ScriptToShare(Activity activity, WebView webView, boolean isLiveProgramme) {
        this.mActivity = activity;
        this.mWebView = webView;
        this.isLiveProgramme = isLiveProgramme;
    }

    @JavascriptInterface
    public void toShare(final String body) {
        if (mActivity == null || mWebView == null) {
            return;
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                share(mActivity, body, mWebView.getUrl(), isLiveProgramme);
            }
        });
    }

    /**
     * Shows the share dialog for the JSON body; text that is not a JSON object shares the page url alone.
     * Returns the dialog, or null when none shows.
     */
    public static ShareDialog share(Activity activity, String body, String pageUrl, boolean portrait) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(body == null ? "" : body);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        final String title = json.optString("title");
        final String desc = json.optString("desc");
        final String url = json.optString("url", pageUrl);
        final String img = json.optString("imgurl");
        ShareDialog dialog = ShareDialog.newInstance(activity, new ShareDialog.ShareCallback() {
            @Override
            public void onShareSuccess() {
            }

            @Override
            public String getThumbUrl(ShareDialog.ShareType shareType, ResolveInfo resolveInfo) {
                return img;
            }

            @Override
            public String getTitle(ShareDialog.ShareType shareType, ResolveInfo resolveInfo) {
                return title;
            }

            @Override
            public String getAuthor() {
                return null;
            }

            @Override
            public String getDescription(ShareDialog.ShareType shareType, ResolveInfo resolveInfo) {
                return desc;
            }

            @Override
            public String getShareUrl() {
                return url;
            }
        }, portrait);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }
}
