/*
 * Opens a URL as a store deep link from a given context, with an optional fallback to an in-app
 * web page. launchUrl parses the URL into one HwStoreAction, asks it for an intent and returns
 * true once startActivity succeeds. If starting throws, strict gives false; otherwise the action's
 * isAutoVerifiable result decides between opening WebActivity with the original URL and returning
 * false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.fans.base.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class IntentLauncher {

    /**
     * Passes strict as false, so a failed launch can still fall back to the web page.
     */
    public static boolean tryOpen(Context context, String url) {
        final boolean shouldWeb = true;
        return launchUrl(context, url, !shouldWeb);
    }

    /**
     * @return {@code true} activity找到, {@code false} 未找到activity
     */
    public static boolean launchUrl(Context context, String url, boolean strict) {
        List<StoreAction> actions = new ArrayList<>();
        Uri uri = Uri.parse(url);
        actions.add(new HwStoreAction(uri, null));
        // actions holds one element here, so the loop body runs at most once.
        int len = ArrayUtils2.size(actions);
        for (int i = 0; i < len; i++) {
            StoreAction action = actions.get(i);
            Intent intent = action.createIntent(context);
            // A null intent means the action was invalid or had no fallback URI; the loop then
            // ends and the method returns false without trying the web page.
            if (intent != null) {
                try {
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    if (strict) {
                        return false;
                    } else {
                        if (action.isAutoVerifiable()) {
                            context.startActivity(WebActivity.createWebIntentNoTag(context, url, StoreAction.STORE_LABEL));
                            return true;
                        } else
                            return false;
                    }
                }
            }
        }
        return false;
    }

    static class HwStoreAction extends StoreAction {

        public HwStoreAction(Uri uri, DeepLinkRequest.Four typeUrl) {
            this(uri);
        }

        public HwStoreAction(Uri uri) {
            super("示例店铺-直达", uri, StoreAction.SCHEME, null, -1, null);
        }

        @Override
        public Uri getFallbackUri() {
            return getUri();
        }

        @Override
        public boolean checkValidity() {
            if (isHttpScheme())
                return false;

            // http schemes are rejected first. Otherwise the result is true only when
            // the link's scheme equals the store scheme.
            if (StringUtils.equals(uriComponents.scheme, hostComponents.scheme))
                return true;

            return false;
        }
    }


    private static abstract class StoreAction extends DeepLinkRequest {
        public static final String SCHEME = "hwphoneservice";
        public static final String STORE_LABEL = "示例店铺";

        public String appLabel;

        public StoreAction(String appLabel, Uri uri, String scheme, String host,
                           int port, String path) {
            // The same scheme, host, port and path go in as both the link values and the permanent
            // ones, with false as the final flag; the ten-argument constructor passes separate
            // permanent values and true.
            super(STORE_LABEL, uri,
                    scheme, host, port, path,
                    scheme, host, port, path, false);
            // The parent always gets STORE_LABEL; the label passed in is kept only in appLabel.
            this.appLabel = appLabel;
        }

        @Override
        public Intent createIntent(Context context) {
            if (!isValid()) return null;

            Uri fallbackUri = getFallbackUri();
            if (fallbackUri == null)
                return null;

            Intent intent = new Intent(Intent.ACTION_VIEW, fallbackUri);
            // NEW_TASK lets startActivity work from a context that is not an Activity, such as the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        public StoreAction(String appLabel, Uri uri,
                           String scheme, String host, int port, String path,
                           String permanentScheme, String permanentHost, int permanentPort,
                           String permanentPath) {
            super(STORE_LABEL, uri, scheme, host, port, path,
                    permanentScheme, permanentHost, permanentPort, permanentPath, true);
            this.appLabel = appLabel;
        }
    }
}
