package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

/**
 * Link to the assistant's plate page (the plate of `ViewUtils.getFixedId()`).
 */
public class AssistantLinkHandler extends OpenLinkInterceptor {
    public static final String PATH = "/assistant";

    public AssistantLinkHandler() {
        super(true);
    }

    public AssistantLinkHandler(boolean enabled) {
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
        Intent target = ForumPlateDetailsActivity.createIntent(ViewUtils.getFixedId(), uri.getQueryParameter("title"));
        target.putExtra("export_source", uri.getQueryParameter("source"));
        return target;
    }
}
