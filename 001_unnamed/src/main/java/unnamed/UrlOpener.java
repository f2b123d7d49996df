/*
 * Tries to open a URL as an external deep link and, if the launch fails, may fall back to an
 * in-app web page. openUrlWithFallback builds a list of requests (here only a DirectRequest for
 * the parsed URI), asks each one for a VIEW intent and starts the first intent it gets.
 * OucRequest.createIntent returns null when the request is invalid or has no fallback URI, and the
 * method then returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.fans.base.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class UrlOpener {

    /**
     * Passes false, so a failed launch may still fall back to the web page.
     */
    public static boolean openUrl(Context context, String url) {
        return openUrlWithFallback(context, url, false);
    }

    public static boolean openUrlWithFallback(Context context, String url, boolean noFallback) {
        List<OucRequest> requests = new ArrayList<>();

        Uri uri = Uri.parse(url);
        requests.add(new DirectRequest(uri, null));

        // The first request that yields an intent decides the result, and later requests are tried
        // only while earlier ones return null.
        for (int i = 0, size = ArrayUtils2.size(requests); i < size; i++) {
            OucRequest request = requests.get(i);
            Intent intent = request.createIntent(context);
            if (intent != null) {
                try {
                    context.startActivity(intent);
                    return true;
                } catch (Exception ignored) {
                    // With noFallback set, any launch failure returns false at once.
                    if (noFallback) {
                        return false;
                    }
                    // 兜底使用web打开
                    if (request.isAutoVerifiable()) {
                        // Used only for requests whose isAutoVerifiable is true. An exception from
                        // this second launch reaches the caller.
                        intent = WebActivity.createWebIntentNoTag(context, url, "OUC");
                        context.startActivity(intent);
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }


    static class DirectRequest extends OucRequest {
        /**
         * The source info is not used, and this forwards to the one-argument constructor.
         */
        public DirectRequest(Uri uri, DeepLinkRequest.Four sourceInfo) {
            this(uri);
        }

        public DirectRequest(Uri uri) {
            super("Ouc-直达", uri, "hwouc", null, -1, null);
        }

        @Override
        public Uri getFallbackUri() {
            // Launches the URI exactly as it was given.
            return getUri();
        }

        @Override
        public boolean checkValidity() {
            // A request for which isHttpScheme is true is invalid. Otherwise the scheme in
            // uriComponents must equal the one in hostComponents.
            if (isHttpScheme()) {
                return false;
            }
            return StringUtils.equals(uriComponents.scheme, hostComponents.scheme);
        }
    }


    private static abstract class OucRequest extends DeepLinkRequest {

        public static final String SOURCE_TYPE = "OUC";
        public static final String SCHEME = "hwouc";

        public String title;

        public OucRequest(String title, Uri uri, String pkgName, String activityName, int version, String scheme) {
            // The source package, activity, version and scheme reuse the target values, and the
            // final flag is false. The longer constructor passes separate source values and true.
            super("OUC", uri, pkgName, activityName, version, scheme, pkgName, activityName, version, scheme, false);
            this.title = title;
        }

        public OucRequest(String title, Uri uri, String pkgName, String activityName, int version, String scheme
                , String sourcePackageName, String sourceClassName, int sourceMinVersion, String sourceScheme
        ) {
            super("OUC", uri, pkgName, activityName, version, scheme, sourcePackageName, sourceClassName, sourceMinVersion, sourceScheme, true);
            this.title = title;
        }

        @Override
        public Intent createIntent(Context context) {
            if (!isValid()) {
                return null;
            }

            Uri uri = getFallbackUri();
            if (uri == null) {
                return null;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the intent start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }
}
