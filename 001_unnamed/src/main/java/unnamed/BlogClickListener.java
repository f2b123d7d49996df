/*
 * Handles a tap on a recommended item by opening the blog detail screen for the item's tid.
 * Whether the adapter holds an Activity decides how that screen is launched.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

public class BlogClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;

    public final ParseRecommenBean bean;

    public BlogClickListener(VideoListAdapter videoListAdapter, ParseRecommenBean parseRecommenBean) {
        this.adapter = videoListAdapter;
        bean = parseRecommenBean;
    }

    @Override
    public void onClick(View v) {
        // Without an Activity, an intent is built from the adapter's context and started from that
        // same context, passing the tid, with zero and null for the other arguments.
        Activity activity = adapter.mActivity;
        if (activity == null) {
            VideoListAdapter.getContext(adapter).startActivity(BlogDetailsActivity.createIntent(VideoListAdapter.getContext(adapter), Long.parseLong(bean.getTid()), 0L, null, 0));
        }
        else {
            // With an Activity, the detail screen's own start helper is used. In both branches
            // Long.parseLong throws NumberFormatException if the tid is not a decimal number.
            BlogDetailsActivity.startWithSnapActive(activity, Long.parseLong(bean.getTid()));
        }
    }
}
