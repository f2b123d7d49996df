/*
 * Intercepts deep links whose scheme and host match and whose path is empty. For those links it
 * always falls back to an explicit activity intent that carries the link's source query parameter
 * as an extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.HwFansApplication;

public class ExportDeepLinkHandler extends OpenLinkInterceptor {
    /**
     * The default constructor turns the tip on, and both constructors pass the flag to the parent.
     */
    public ExportDeepLinkHandler() {
        super(true);
    }

    public ExportDeepLinkHandler(boolean showTip) {
        super(showTip);
    }

    @Override
    @NonNull
    public String getPath() {
        return "";
    }

    @Override
    public Intent prepareFallbackIntent(Intent intent, Context context) {
        // Built on the application context rather than the context argument.
        Intent fallbackIntent = new Intent(HwFansApplication.getContext(), HwFansActivity.class);
        // Stays null when the intent has no data URI, and the extra is then put as null.
        String source = null;
        Uri data = intent.getData();
        if (data != null) {
            source = data.getQueryParameter("source");
        }
        fallbackIntent.putExtra("export_source", source);
        return fallbackIntent;
    }

    @Override
    public boolean shouldFallback() {
        return true;
    }

    // Matches only links with this scheme and host and an empty path
    @Override
    public boolean matchesIntent(Intent intent) {
        Uri data;
        if (intent == null || (data = intent.getData()) == null) {
            return false;
        }
        // Scheme and host come from the parent. A null path fails the equals check and is
        // rejected, and a path such as "/" fails both path checks.
        if (!getScheme().equals(data.getScheme()) || !getHost().equals(data.getHost()) || !getPath().equals(data.getPath()) || !StringUtils.isEmpty(data.getPath())) {
            return false;
        }
        return true;
    }
}
