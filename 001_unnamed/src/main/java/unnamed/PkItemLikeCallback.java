/*
 * Updates a PK list item after a like toggle. It recolours and relabels the holder's recommend
 * count, adjusts the item's count and praise flag, and records a praise event with the item's tid.
 */
package unnamed;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogPKItemHolder;

public class PkItemLikeCallback implements LikeCallback {
    public final PkItemClickListener listener;

    public PkItemLikeCallback(PkItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLikeChanged(boolean isliked) {
        PlateBlogPKItemHolder.getRecommendnums(listener.holder).setTextColor(
                HwFansApplication.getContext().getResources().getColor(isliked ? R.color.tab_select_text_color : R.color.title_color));
        //更新
        listener.item.setRecommendnums(String.valueOf(isliked ? NetworkUtils2.parseInt(listener.item.getRecommendnums()) + 1 :
                NetworkUtils2.parseInt(listener.item.getRecommendnums()) - 1));
        // The count is read back after being stored, so "12" becomes "13" on like and "11" on
        // unlike, and is then formatted with a fixed default label.
        String ups = listener.item.getRecommendnums();
        PlateBlogPKItemHolder.getRecommendnums(listener.holder).setText(ScreenUtils.formatCountOrDefault(ups, "\u8d5e"));

        listener.item.setIsprise(isliked);
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.PRAISE, null, String.valueOf(listener.item.getTid()));
    }

    @Override
    public void onError() {

    }
}
