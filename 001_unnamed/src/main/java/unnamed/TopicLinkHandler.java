package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

/**
 * Link to a topic page: `?topic_id=` opens `EmptyActivity` with the topic list fragment.
 */
public class TopicLinkHandler extends OpenLinkInterceptor {
    public static final String PATH = "/topic";

    public TopicLinkHandler() {
        super(true);
    }

    public TopicLinkHandler(boolean enabled) {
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
        Intent target = new Intent(HwFansApplication.getContext(), EmptyActivity.class);
        target.putExtra("id", "topicrecommend");
        target.putExtra("title", "话题");
        target.putExtra("topic_id", uri.getQueryParameter("topic_id"));
        target.putExtra("export_source", uri.getQueryParameter("source"));
        return target;
    }
}
