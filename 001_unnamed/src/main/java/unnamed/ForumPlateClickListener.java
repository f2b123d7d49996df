/*
 * Opens the forum plate details screen for one recommended item, starting it from the adapter's
 * context.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.recommend.adapter.RecommendSubjectRecycleView;
import com.huawei.fans.module.recommend.bean.RecommendBean;

public class ForumPlateClickListener implements View.OnClickListener {
    public final RecommendSubjectRecycleView adapter;
    public final RecommendBean.ListBean item;

    public ForumPlateClickListener(RecommendSubjectRecycleView adapter, RecommendBean.ListBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // getFid must hold a decimal long, since Long.parseLong throws NumberFormatException
        // otherwise; the thread type is passed in its string form.
        RecommendSubjectRecycleView.getContext(adapter)
                .startActivity(ForumPlateDetailsActivity.createIntent(Long.parseLong(item.getFid()), item.getThreadtype() + ""));
    }
}
