package unnamed;

import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

/**
 * The second preview comment of a recommended photo: opens the thread at that reply.
 */
public class CommentTwoClickListener implements View.OnClickListener {
    public final PhotographAdapter adapter;
    public final ParseRecommenBean recommend;

    public CommentTwoClickListener(PhotographAdapter adapter, ParseRecommenBean recommend) {
        this.adapter = adapter;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        PhotographAdapter.getContext(adapter).startActivity(
                BlogDetailsActivity.createIntent(PhotographAdapter.getContext(adapter),
                        Long.parseLong(recommend.getTid()),
                        Long.parseLong(recommend.getPostmsg().get(1).getPid()), null, 0));
    }
}
