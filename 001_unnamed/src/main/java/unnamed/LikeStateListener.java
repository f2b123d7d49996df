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
        // Tracked on every state change, whether the post was liked or unliked.
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.LIKE,
                null, String.valueOf(FocusAdapter.ItemViewHolder.getItemData(listener.holder).getTid()));
        listener.holder.subject_zan_count.setTextColor(HwFansApplication.getContext().getResources().
                getColor(result ? R.color.tab_select_text_color : R.color.title_color));
        // Adjusts the stored count by one, e.g. "12" becomes "13" on like and "11" on unlike.
        FocusAdapter.ItemViewHolder.getItemData(listener.holder).setLikes(String.valueOf(result ?
                StringUtils2.getInteger(FocusAdapter.ItemViewHolder.getItemData(listener.holder).getLikes()) + 1
                : StringUtils2.getInteger(FocusAdapter.ItemViewHolder.getItemData(listener.holder).getLikes()) - 1));
        String likeCount = FocusAdapter.ItemViewHolder.getItemData(listener.holder).getLikes();
        listener.holder.subject_zan_count.setText(ScreenUtils.formatCountOrDefault(likeCount, "\u8d5e"));
        // The liked flag is set after the count so both reflect the same result.
        FocusAdapter.ItemViewHolder.getItemData(listener.holder).setIsprise(result);
    }

    @Override
    public void onError() {
        // NO-OP
    }
}
