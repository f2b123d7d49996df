/*
 * Link interceptor that recognises one deep-link path and, for a matching link, builds an intent
 * for AgreeOfToHonorActivity carrying the link's source parameter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;

import com.huawei.fans.module.toX.AgreeOfToHonorActivity;

public class AgreeOfHonorLinkHandler extends OpenLinkInterceptor {
    public static final String AGREE_PATH = "/agree_of_honor";

    public static final String AGREE_PATH_ALIAS = "/agree_of_honor";

    public AgreeOfHonorLinkHandler() {
        super(true);
    }

    public AgreeOfHonorLinkHandler(boolean enabled) {
        super(enabled);
    }

    @NonNull
    @Override
    public String getPath() {
        return AGREE_PATH;
    }

    @Override
    public boolean matchesIntent(Intent intent) {
        if (intent == null) return false;
        Uri uri = intent.getData();
        if (null == uri) return false;
        // The scheme and host come from the inherited getScheme and getHost, and all three parts
        // must match exactly: with the right scheme and host, a path of /agree_of_honor matches
        // but /agree_of_honor/ does not, and query parameters are ignored here.
        if (!getScheme().equals(uri.getScheme())) return false;
        if (!getHost().equals(uri.getHost())) return false;
        if (!getPath().equals(uri.getPath())) return false;
        return true;
    }

    @Override
    public Intent prepareFallbackIntent(Intent intent, Context context) {
        if (intent == null) return null;
        Uri uri = intent.getData();
        if (null == uri) return null;

        // A link without a source parameter yields null, which is then stored as the export_source
        // extra.
        String category = uri.getQueryParameter("source");

        Intent agreeIntent = AgreeOfToHonorActivity.createIntent();
        agreeIntent.putExtra("export_source", category);
        return agreeIntent;
    }

}
