/*
 * Matches intents whose URI scheme and host equal the interceptor's and whose path is exactly
 * /webactivity, then builds a replacement intent from the URI's query parameters. The result
 * normally starts WebActivity with a url extra. An id other than the two handled values switches
 * to EmptyActivity instead. Without an id, the url is built from the server URL and mid. A
 * non-empty title is copied.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.base.WebActivity;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

public class WebActivityLinkHandler extends OpenLinkInterceptor {
    public final static String PATH = "/webactivity";


    public WebActivityLinkHandler() {
        // Defaults the superclass flag to true.
        super(true);
    }

    public WebActivityLinkHandler(boolean mUseAppName) {
        super(mUseAppName);
    }

    @NonNull
    @Override
    public String getPath() {
        return PATH;
    }

    @Override
    public boolean matchesIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        // Each part must match exactly; for example, a path of /webactivity/ with a trailing slash
        // is rejected.
        Uri data = intent.getData();
        if (data == null) {
            return false;
        }

        if (!getScheme().equals(data.getScheme())) {
            return false;
        }

        if (!getHost().equals(data.getHost())) {
            return false;
        }

        if (!getPath().equals(data.getPath())) {
            return false;
        }

        return true;
    }

    @Override
    public Intent prepareFallbackIntent(Intent originalIntent, Context packageContext) {
        // Without a data URI there is nothing to build from, so null is returned.
        if (originalIntent == null) {
            return null;
        }

        Uri data = originalIntent.getData();
        if (data == null) {
            return null;
        }

        // Built from the application context; the FLAG_ACTIVITY_NEW_TASK set below lets it start
        // from a non-activity context.
        Intent fallbackIntent = new Intent(HwFansApplication.getContext(), WebActivity.class);
        String title = data.getQueryParameter("title");
        String mid = data.getQueryParameter("mid");
        String pageType = data.getQueryParameter("id");
        String intenturl = data.getQueryParameter("intenturl");

        // The default branch below replaces this Intent, so only the WebActivity intent carries
        // this flag.
        fallbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle mBundle = new Bundle();
        // Both handled id values pass intenturl through unchanged as the url, which is null if
        // that parameter is absent.
        if (!StringUtils.isEmpty(pageType)) {
            switch (pageType) {
                case "otherapp":// 外部链接,跳webview方式打开
                    mBundle.putString("url", intenturl);
                    break;
                case "neizhi":// 内部方向连接，使用webview打开
                    mBundle.putString("url", intenturl);
                    break;
                default:
                    // Any other id opens EmptyActivity from packageContext with a fixed id extra
                    // and no url.
                    fallbackIntent = new Intent(packageContext, EmptyActivity.class);
                    mBundle.putString("id", "0x1111");
                    break;
            }
        } else {
            // With no id, a missing mid is appended as the text null, since string concatenation
            // turns null into "null".
            String transferUrl = UrlConfig.getServerUrl() + "plugin.php?id=universal_channel:data&mid=" + mid;
            mBundle.putString("url", transferUrl);
        }

        String exportSource = data.getQueryParameter("source");
        if (!StringUtils.isEmpty(title)) {
            mBundle.putString("title", title);
        }
        fallbackIntent.putExtras(mBundle);
        // Put even when source is absent, so the extra exists with a null value.
        fallbackIntent.putExtra("export_source", exportSource);
        return fallbackIntent;
    }
}
