package unnamed;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

/**
 * The like of a PK post row: the post's attitude and count follow the new state, and the count's text
 * turns to the selected colour when liked.
 */
public class MinePkPostLikeCallback implements LikeCallback {
    public final MinePkPostPraiseClickListener listener;

    public MinePkPostLikeCallback(MinePkPostPraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLikeChanged(boolean isLiked) {
        int count = NetworkUtils2.parseInt(listener.item.getRecommend_add());
        listener.item.setAttitude(isLiked ? 1 : 0);
        listener.item.setRecommend_add(String.valueOf(isLiked ? count + 1 : count - 1));
        listener.textView.setText(ScreenUtils.formatCountOrDefault(listener.item.getRecommend_add(), "赞"));
        listener.textView.setTextColor(HwFansApplication.getContext().getResources()
                .getColor(isLiked ? R.color.tab_select_text_color : R.color.title_color));
    }

    /** A failed like leaves the row as it was. */
    @Override
    public void onError() {
    }
}
