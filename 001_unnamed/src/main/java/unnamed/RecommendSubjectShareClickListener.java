/*
 * Click handler for one recommended item: when the list allows clicks, it records a share event
 * with the item's tid and opens a share dialog whose callback wraps this listener.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.recommend.adapter.RecommendSubjectRecycleView;
import com.huawei.fans.module.recommend.bean.RecommendBean;

/**
 * Shares the recommended thread when clicked.
 */
public class RecommendSubjectShareClickListener implements View.OnClickListener {

    public final RecommendSubjectRecycleView recycleView;
    public final RecommendBean.ListBean item;

    public RecommendSubjectShareClickListener(RecommendSubjectRecycleView recycleView, RecommendBean.ListBean item) {
        this.recycleView = recycleView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // When clicks are not allowed the click is ignored entirely, with no tracking.
        if (recycleView.isClickAllowed()) {
            AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.SHARE, null, String.valueOf(item.getTid()));
            ThreadShareCallback shareCallback = new ThreadShareCallback(this);
            DialogUtils.showDialog(ShareDialog.newInstance(recycleView.mActivity, shareCallback));
        }
    }
}
