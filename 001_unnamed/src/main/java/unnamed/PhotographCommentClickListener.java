/*
 * Opens a post's detail screen when a photograph recommendation's comment area is clicked.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

public class PhotographCommentClickListener implements View.OnClickListener {
    public final PhotographAdapter adapter;

    public final ParseRecommenBean recommend;

    public PhotographCommentClickListener(PhotographAdapter adapter, ParseRecommenBean recommend) {
        this.adapter = adapter;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        // The thread id comes from the recommendation and the post id from its first postmsg
        // entry. Both must parse as long values, and postmsg must hold at least one entry, or the
        // click throws.
        PhotographAdapter.getContext(adapter).startActivity(
                BlogDetailsActivity.createIntent(PhotographAdapter.getContext(adapter),
                        Long.parseLong(recommend.getTid()),
                        Long.parseLong(recommend.getPostmsg().get(0).getPid()), null, 0));
    }
}
