/*
 * Opens the detail screen for a recommended item's tid and the pid of its first post message,
 * starting it from the adapter's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

public class VideoListCommentClickListener implements View.OnClickListener {
    private final VideoListAdapter adapter;
    private final ParseRecommenBean bean;

    public VideoListCommentClickListener(VideoListAdapter adapter, ParseRecommenBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Long.parseLong throws NumberFormatException on a non-numeric id, and get(0) fails when
        // postmsg is empty.
        Intent intent = BlogDetailsActivity.createIntent(VideoListAdapter.getContext(adapter), Long
                        .parseLong(bean.getTid()),
                Long.parseLong(bean.getPostmsg().get(0).getPid()), null, 0);
        VideoListAdapter.getContext(adapter).startActivity(intent);
    }
}
