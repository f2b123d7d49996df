/*
 * Updates a feed thread row after its like state changes. It records a like event with the thread
 * id, recolours the like count, moves the stored count by one, shows the formatted count and
 * stores the new liked flag.
 */
package unnamed;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

public class LikeStateListener implements LikeCallback {

    public final ThreadItemClickListener listener;

    public LikeStateListener(ThreadItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLikeChanged(boolean result) {
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.LIKE,
                null, String.valueOf(FocusAdapter.ThreadViewHolder.getItemData(listener.owner).getTid()));
        listener.owner.subject_zan_count.setTextColor(HwFansApplication.getContext().getResources().
                getColor(result ? R.color.tab_select_text_color : R.color.title_color));
        // A true result adds one to the parsed count and false subtracts one, so "12" becomes "13"
        // or "11".
        FocusAdapter.ThreadViewHolder.getItemData(listener.owner).setLikes(String.valueOf(result ?
                StringUtils.getInteger(FocusAdapter.ThreadViewHolder.getItemData(listener.owner).getLikes()) + 1
                : StringUtils.getInteger(FocusAdapter.ThreadViewHolder.getItemData(listener.owner).getLikes()) - 1));
        String likeCount = FocusAdapter.ThreadViewHolder.getItemData(listener.owner).getLikes();
        listener.owner.subject_zan_count.setText(ScreenUtils.formatCountOrDefault(likeCount, "\u8d5e"));
        FocusAdapter.ThreadViewHolder.getItemData(listener.owner).setIsprise(result);
    }

    /**
     * A failed like request leaves the row and the stored item unchanged.
     */
    @Override
    public void onError() {
        // NO-OP
    }
}
