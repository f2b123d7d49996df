package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.push.UriRecieverActivity;

/**
 * Link to the home screen's forum tab; also the static helpers for links in this app's own link form.
 */
public class ForumLinkHandler extends OpenLinkInterceptor {
    public static final String PATH = "/forum";

    public ForumLinkHandler() {
        super(true);
    }

    public ForumLinkHandler(boolean enabled) {
        super(enabled);
    }

    @Override
    public String getPath() {
        return PATH;
    }

    @Override
    public boolean shouldFallback() {
        return true;
    }

    @Override
    public Intent prepareFallbackIntent(Intent intent, Context context) {
        if (intent == null || intent.getData() == null) {
            return null;
        }
        Uri uri = intent.getData();
        Intent target = new Intent(HwFansApplication.getContext(), HwFansActivity.class);
        target.putExtra("export_main_index", 1);
        target.putExtra("export_source", uri.getQueryParameter("source"));
        return target;
    }

    /**
     * True for a link in this app's own form (scheme SCHEME, host HOST), whatever its path.
     */
    public static boolean matches(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return SCHEME.equals(uri.getScheme()) && HOST.equals(uri.getHost());
    }

    /**
     * Hands a link in the app's own form to UriRecieverActivity, which routes it by path.
     */
    public static boolean tryOpen(Context context, String url, boolean trusted) {
        if (context == null || !matches(url)) {
            return false;
        }
        Intent intent = new Intent(context, UriRecieverActivity.class);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean handle(Context context, String url) {
        return tryOpen(context, url, true);
    }
}
