/*
 * Accepts an intent only when its data URI has the inherited scheme and host and exactly the
 * "/beta_activity" path. For such a link it builds a replacement intent for the private beta
 * screen, which carries the link's "source" query value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaActivity;

/**
 * Handles deep links that open the private beta activity.
 */
public class BetaDeepLinkHandler extends OpenLinkInterceptor {

    public static final String TITLE_KEY = "title";

    /**
     * With no argument, the superclass gets true.
     */
    public BetaDeepLinkHandler() {
        super(true);
    }

    public BetaDeepLinkHandler(boolean enableStats) {
        super(enableStats);
    }

    @Override
    @NonNull
    public String getPath() {
        return BETA_PATH;
    }

    public static final String BETA_PATH = "/beta_activity";

    @Override
    public boolean matchesIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        // equals is called on the expected value, so a URI with no scheme, host or path gets false
        // here and no exception.
        if (!getScheme().equals(uri.getScheme())) {
            return false;
        }
        if (!getHost().equals(uri.getHost())) {
            return false;
        }
        if (!getPath().equals(uri.getPath())) {
            return false;
        }
        return true;
    }

    @Override
    public Intent prepareFallbackIntent(Intent intent, Context context) {
        if (intent == null) {
            return null;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        Intent fallback = PrivateBetaActivity.createIntent(context, null);
        // getQueryParameter gives null when the link has no "source", and null is then stored
        // under "export_source".
        fallback.putExtra("export_source", uri.getQueryParameter("source"));
        return fallback;
    }
}
