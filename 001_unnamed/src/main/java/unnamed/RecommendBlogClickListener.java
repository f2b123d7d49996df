/*
 * Click listener that opens the blog details screen for a recommended post, using the adapter's
 * context to build and start the intent.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

public class RecommendBlogClickListener implements View.OnClickListener {

    public final ParseRecommenBean recommend;
    public final VideoListAdapter adapter;

    public RecommendBlogClickListener(VideoListAdapter adapter,ParseRecommenBean bean) {
        this.adapter = adapter;
        this.recommend = bean;
    }

    @Override
    public void onClick(View v) {

        // Long.parseLong throws NumberFormatException if tid or pid is not numeric, and get(0)
        // needs at least one post message; the last two arguments are passed as null and 0.
        VideoListAdapter.getContext(adapter).startActivity(BlogDetailsActivity.createIntent(
                VideoListAdapter.getContext(adapter), Long.parseLong(recommend.getTid()),
                Long.parseLong(recommend.getPostmsg().get(0).getPid()),
                null, 0)
        );

    }
}
