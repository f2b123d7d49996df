package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.module.recommend.active.activity.FansActiveActivity;

/**
 * Link to the fan events list (`FansActiveActivity`); `?title=` names the screen.
 */
public class ActivityLinkHandler extends OpenLinkInterceptor {
    public static final String PATH = "/activity";

    public ActivityLinkHandler() {
        super(true);
    }

    public ActivityLinkHandler(boolean enabled) {
        super(enabled);
    }

    @Override
    public String getPath() {
        return PATH;
    }

    @Override
    public Intent prepareFallbackIntent(Intent intent, Context context) {
        if (intent == null || intent.getData() == null) {
            return null;
        }
        Uri uri = intent.getData();
        Intent target = new Intent(HwFansApplication.getContext(), FansActiveActivity.class);
        target.putExtra("title", uri.getQueryParameter("title"));
        target.putExtra("export_source", uri.getQueryParameter("source"));
        return target;
    }
}
