/*
 * Updates a plate list item after its like state changes: the colour and text of the count in the
 * holder, the item's stored count and praise flag, and then an analytics event with the thread id.
 */
package unnamed;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogNormalItemHolder;

public class PraiseStateCallback implements LikeCallback {


    public final ZanClickListener listener;

    public PraiseStateCallback(ZanClickListener listener) {
        this.listener=listener;
    }

    @Override
    public void onLikeChanged(boolean isPraise) {
        PlateBlogNormalItemHolder.getRecommendNums(listener.holder).setTextColor(HwFansApplication.getContext().getResources().getColor(isPraise ? R.color.tab_select_text_color : R.color.title_color));
        // The count is stored as a string, parsed, moved by one and written back; for example "12"
        // becomes "13" on like and "11" on unlike.
        listener.item.setRecommendnums(String.valueOf(isPraise ? NetworkUtils2.parseInt(listener.item.getRecommendnums()) + 1 : NetworkUtils2.parseInt(listener.item.getRecommendnums()) - 1));
        String nums = listener.item.getRecommendnums();
        PlateBlogNormalItemHolder.getRecommendNums(listener.holder).setText(ScreenUtils.formatCountOrDefault(nums, "赞"));
        listener.item.setIsprise(isPraise);
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.PLATE_PRAISE, null, String.valueOf(listener.item.getTid()));
    }

    @Override
    public void onError() {

    }
}
