package unnamed;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.recommend.bean.RecommendBean;

/**
 * A like of a thread in the recommend list: the count moves one step with the new state and is
 * shown in the highlight colour while liked.
 */
public class RecommendLikeCallback implements LikeCallback {

    public final RecommendSubjectPraiseClickListener listener;

    public RecommendLikeCallback(RecommendSubjectPraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLikeChanged(boolean liked) {
        RecommendBean.ListBean item = listener.item;
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.SUBJECT_LIKE, null, String.valueOf(item.getTid()));
        listener.praiseCountText.setTextColor(HwFansApplication.getContext().getResources().getColor(liked ? R.color.tab_select_text_color : R.color.title_color));
        int likes = StringUtils.getInteger(item.getLikes());
        item.setLikes(String.valueOf(liked ? likes + 1 : likes - 1));
        listener.praiseCountText.setText(ScreenUtils.formatCountOrDefault(item.getLikes(), "\u8d5e"));
        item.setIsprise(liked);
    }

    @Override
    public void onError() {
    }
}
