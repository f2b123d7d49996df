/*
 * Handles a like toggle on a post row: it recolors the count, moves the stored recommend count by
 * one and copies the new state into the item's attitude flag.
 */
package unnamed;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.mine.bean.MineHisPostBean;

public class RecommendToggleCallback implements LikeCallback {
    public final HisPostRecommendHolder this$1;

    public RecommendToggleCallback(HisPostRecommendHolder holder) {
        this.this$1 = holder;
    }

    @Override // unnamed.LikeCallback
    public void onError() {
    }

    @Override // unnamed.LikeCallback
    public void onLikeChanged(boolean z) {
        this.this$1.countView.setTextColor(HwFansApplication.getContext().getResources().getColor(z ? R.color.tab_select_text_color : R.color.title_color));
        MineHisPostBean mineHisPostBean = this.this$1.val$item;
        // The count is kept as a string, so it is parsed, moved by +1 on like or -1 on unlike, and
        // stored back; for example "12" becomes "13" after a like.
        mineHisPostBean.setRecommend_add(z ? String.valueOf(NetworkUtils2.parseInt(mineHisPostBean.getRecommend_add()) + 1) : String.valueOf(NetworkUtils2.parseInt(mineHisPostBean.getRecommend_add()) - 1));
        String recommend_add = this.this$1.val$item.getRecommend_add();
        // The label is rebuilt from the updated count rather than from the value read earlier.
        this.this$1.countView.setText(ScreenUtils.formatCountOrDefault(recommend_add, "赞"));
        this.this$1.val$item.setAttitude(z ? 1 : 0);
    }
}
