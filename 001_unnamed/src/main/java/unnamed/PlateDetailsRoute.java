/*
 * Link interceptor for the /plate_details path. matchesIntent accepts an intent only when its data
 * URI has the expected scheme, host and path and a positive fid query parameter.
 * prepareFallbackIntent reads fid, title and source from the same URI and builds the forum plate
 * details activity intent. The no-argument constructor passes true to the base constructor.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

public class PlateDetailsRoute extends OpenLinkInterceptor {
    public static final String PATH = "/plate_details";
    public static final String FID_PARAM = "fid";
    public static final String TITLE_PARAM = "title";

    public PlateDetailsRoute() {
        this(true);
    }


    public PlateDetailsRoute(boolean manifestOpened) {
        super(manifestOpened);
    }

    @Override
    public String getPath() {
        return PATH;
    }

    @Override
    public boolean matchesIntent(Intent intent) {
        // A missing intent, URI, or a mismatch in scheme, host or path all reject the link without
        // a toast.
        if (intent == null) {
            return false;
        }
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
        String fid = data.getQueryParameter(FID_PARAM);
        // fid must parse to a value above zero; e.g. fid=42 matches and fid=0 fails.
        if (StringUtils.getLong(fid) > 0) {
            return true;
        } else {
            // Before rejecting, the raw fid text is shown as a toast.
            ToastHelper.showText(fid);
            return false;
        }
    }

    @Override
    public Intent prepareFallbackIntent(Intent intent, Context context) {
        if (intent == null) {
            return null;
        }
        Uri data = intent.getData();
        if (data == null) {
            return null;
        }
        String title = data.getQueryParameter(TITLE_PARAM);
        // fid is not checked again here; a missing title or source query parameter comes through
        // as null.
        long fid = StringUtils.getLong(data.getQueryParameter(FID_PARAM));
        Intent resultIntent = ForumPlateDetailsActivity.createIntent(fid, title);
        resultIntent.putExtra("export_source", data.getQueryParameter("source"));
        return resultIntent;
    }
}
