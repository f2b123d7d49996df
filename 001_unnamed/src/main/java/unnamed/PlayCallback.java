package unnamed;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogVideoItemHolder;

/**
 * 点赞状态变更回调
 */
public class PlayCallback implements LikeCallback {

    /**
     * 指定操作类
     */
    public final PlateVideoPraiseClickListener clickListener;

    public PlayCallback(PlateVideoPraiseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onLikeChanged(boolean result) {
        //点赞按下
        PlateBlogVideoItemHolder.getRecommendNums(clickListener.holder).setTextColor(HwFansApplication.getContext().getResources().getColor(result ? R.color.tab_select_text_color : R.color.title_color));
        BlogItemInfo info = clickListener.item;
        // A like adds one to the stored count and an unlike subtracts one. The count is written
        // back as a string and redrawn. For example, "12" becomes "13".
        info.setRecommendnums(String.valueOf(result ? NetworkUtils2.parseInt(info.getRecommendnums()) + 1 : NetworkUtils2.parseInt(info.getRecommendnums()) - 1));
        String count = clickListener.item.getRecommendnums();
        PlateBlogVideoItemHolder.getRecommendNums(clickListener.holder).setText(ScreenUtils.formatCountOrDefault(count,"赞"));
        // The like flag is set only after the count and colour are updated.
        clickListener.item.setIsprise(result);
        //点赞事件统计
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.PRAISE, null, String.valueOf(clickListener.item.getTid()));
    }

    /**
     * On failure, colour, count and like flag stay as they were.
     */
    @Override
    public void onError() {
    }
}
