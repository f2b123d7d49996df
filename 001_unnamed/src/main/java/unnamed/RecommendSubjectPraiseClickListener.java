package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.module.recommend.adapter.RecommendSubjectRecycleView;
import com.huawei.fans.module.recommend.bean.RecommendBean;

/**
 * Click handler for a subject item. It toggles the praise state through PraiseManager, passing the
 * item's tid, both image views, a callback bound to this listener, and the item's current
 * isIsprise flag.
 */
public class RecommendSubjectPraiseClickListener implements View.OnClickListener {
    public final RecommendSubjectRecycleView recycleView;
    public final RecommendBean.ListBean item;
    public final ImageView coverImage;
    public final ImageView secondImage;
    public final TextView titleView;

    public RecommendSubjectPraiseClickListener(RecommendSubjectRecycleView recommendSubjectRecycleView, RecommendBean.ListBean listBean, ImageView imageView, ImageView imageView2, TextView textView) {
        this.recycleView = recommendSubjectRecycleView;
        this.item = listBean;
        this.coverImage = imageView;
        this.secondImage = imageView2;
        this.titleView = textView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // String.valueOf turns a null tid into the text "null" rather than throwing.
        String tids = String.valueOf(this.item.getTid());
        PraiseManager.praise(tids, this.coverImage, this.secondImage, new RecommendLikeCallback(this), this.item.isIsprise());
    }
}
