package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.module.HeyShow.activity.HeyShowListActivity;

/**
 * Link to the hot video list (`HeyShowListActivity`); `?title=` names the screen.
 */
public class VideoLinkHandler extends OpenLinkInterceptor {
    public static final String PATH = "/video";

    public VideoLinkHandler() {
        super(true);
    }

    public VideoLinkHandler(boolean enabled) {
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
        Intent target = new Intent(HwFansApplication.getContext(), HeyShowListActivity.class);
        target.putExtra("title", uri.getQueryParameter("title"));
        target.putExtra("export_source", uri.getQueryParameter("source"));
        return target;
    }
}
