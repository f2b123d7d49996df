package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.HwFansApplication;

/**
 * Link to the home screen's photo community tab.
 */
public class CommunityLinkHandler extends OpenLinkInterceptor {
    public static final String PATH = "/community";

    public CommunityLinkHandler() {
        super(true);
    }

    public CommunityLinkHandler(boolean enabled) {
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
        target.putExtra("export_main_index", 2);
        target.putExtra("export_source", uri.getQueryParameter("source"));
        return target;
    }
}
