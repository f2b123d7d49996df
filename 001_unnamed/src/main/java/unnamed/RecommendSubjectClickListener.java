/*
 * Forwards a click on one recommended item to recycleView.postDebate, passing the debate URL, the
 * parameters built from the item's tid, the PkPostView and the item.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.widget.PkPostView;
import com.huawei.fans.module.recommend.adapter.RecommendSubjectRecycleView;
import com.huawei.fans.module.recommend.bean.RecommendBean;

public class RecommendSubjectClickListener implements ViewClickCallback {

    public final RecommendSubjectRecycleView recycleView;

    public final RecommendBean.ListBean item;

    public final PkPostView pkPostView;

    public RecommendSubjectClickListener(RecommendSubjectRecycleView recycleView, RecommendBean.ListBean item, PkPostView pkPostView) {
        this.recycleView = recycleView;
        this.item = item;
        this.pkPostView = pkPostView;
    }

    @Override
    public void onViewClicked(View view) {

        // Long.parseLong throws NumberFormatException if the item's tid is null or not a decimal
        // number, so the post is not sent.
        recycleView.postDebate(RecommendSubjectRecycleView.debateUrlOf(recycleView), RecommendSubjectRecycleView.getTidParams(recycleView,Long.parseLong(item.getTid()),1), pkPostView, item);
    }
}
