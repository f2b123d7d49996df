/*
 * On a click, sends a debate post for one recommended item: it builds parameters from the item's
 * tid with the fixed value 2, sends them to the recycle view's debate URL, and passes along the
 * post view and the item.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.widget.PkPostView;
import com.huawei.fans.module.recommend.adapter.RecommendSubjectRecycleView;
import com.huawei.fans.module.recommend.bean.RecommendBean;

/**
 * @功能描述 : 点辩论点击回调接口
 */

public class RecommendPkRightClickListener implements ViewClickCallback {
    public final RecommendSubjectRecycleView recycleView;
    public final RecommendBean.ListBean item;
    public final PkPostView postView;

    public RecommendPkRightClickListener(RecommendSubjectRecycleView recycleView, RecommendBean.ListBean item, PkPostView postView) {
        this.recycleView = recycleView;
        this.item = item;
        this.postView = postView;
    }

    @Override
    public void onViewClicked(View v) {
        // getTid returns a string, and a non-numeric tid makes Long.parseLong throw before any
        // request is sent.
        recycleView.postDebate(RecommendSubjectRecycleView.debateUrlOf(recycleView),
                RecommendSubjectRecycleView.getTidParams(recycleView, Long.parseLong(item.getTid()),
                        2),
                postView, item);
    }
}
