/*
 * Opens the forum post detail screen for one video list entry when its row is clicked, but only
 * while the adapter's canClick() allows it.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

/**
 * 点击监听，跳转论坛帖子
 */

public class VideoListItemClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final ParseRecommenBean bean;

    public VideoListItemClickListener(VideoListAdapter adapter, ParseRecommenBean bean) {

        super();
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (adapter.canClick()) {
            VideoListAdapter.getContext(adapter).startActivity(
                    BlogDetailsActivity.createIntent(VideoListAdapter.getContext(adapter),
                            Long.parseLong(bean.getTid()), 0L, null, 0));
        }
    }
}
