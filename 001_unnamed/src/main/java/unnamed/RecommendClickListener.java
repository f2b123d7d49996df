/*
 * Click handler that opens BlogDetailsActivity for the bound recommendation. It passes the thread
 * id and the pid of the second postmsg entry.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

public class RecommendClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final ParseRecommenBean bean;

    public RecommendClickListener(VideoListAdapter adapter2, ParseRecommenBean bean2) {
        this.adapter = adapter2;
        this.bean = bean2;
    }

    @Override
    public void onClick(View view) {
        // tid and pid are parsed with Long.parseLong, so a null or non-numeric value throws
        // NumberFormatException. get(1) needs postmsg to hold at least two entries.
        VideoListAdapter.getContext(this.adapter).startActivity(BlogDetailsActivity.createIntent(VideoListAdapter.getContext(this.adapter), Long.parseLong(this.bean.getTid()), Long.parseLong(this.bean.getPostmsg().get(1).getPid()), null, 0));
    }
}
