/*
 * Click listener for the praise button of one recommend subject item. On click it passes five
 * things to PraiseManager.praise: the item's tid as a string, the icon view, the animation view, a
 * RecommendLikeCallback built on this listener, and the item's current praise flag. The count text
 * view is only stored by this class, never read by it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.module.recommend.adapter.RecommendSubjectRecycleView;
import com.huawei.fans.module.recommend.bean.RecommendBean;

public class RecommendSubjectPraiseClickListener implements View.OnClickListener {
    public final RecommendSubjectRecycleView recycleView;
    public final RecommendBean.ListBean item;
    public final ImageView praiseIcon;
    public final ImageView praiseAnimView;
    public final TextView praiseCountText;

    public RecommendSubjectPraiseClickListener(RecommendSubjectRecycleView recommendSubjectRecycleView, RecommendBean.ListBean listBean, ImageView imageView, ImageView imageView2, TextView textView) {
        this.recycleView = recommendSubjectRecycleView;
        this.item = listBean;
        this.praiseIcon = imageView;
        this.praiseAnimView = imageView2;
        this.praiseCountText = textView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String tids = String.valueOf(this.item.getTid());
        PraiseManager.praise(tids, this.praiseIcon, this.praiseAnimView, new RecommendLikeCallback(this), this.item.isIsprise());
    }
}
