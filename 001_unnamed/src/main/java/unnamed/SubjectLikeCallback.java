/*
 * Updates a topic list row after its like toggle: it logs an analytics event, recolours and
 * rewrites the like count, and stores the new liked state on the row's item.
 */
package unnamed;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

public class SubjectLikeCallback implements LikeCallback {

    public final ThreadClickListener listener;

    public SubjectLikeCallback(ThreadClickListener threadClickListener) {
        this.listener = threadClickListener;
    }

    @Override
    public void onLikeChanged(boolean liked) {
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.SUBJECT_LIKE, null, String.valueOf(TopicBlogAdapter.BlogViewHolder.getItemData(listener.owner).getTid()));
        listener.owner.subject_zan_count.setTextColor(HwFansApplication.getContext().getResources().getColor(liked ? R.color.tab_select_text_color : R.color.title_color));
        int likes = StringUtils.getInteger(TopicBlogAdapter.BlogViewHolder.getItemData(listener.owner).getLikes());
        // The count moves by one from its parsed value; for example, "12" becomes 13 when liked
        // and 11 when unliked, and is stored back as a string.
        int result = liked ? likes + 1 : likes - 1;
        TopicBlogAdapter.BlogViewHolder.getItemData(listener.owner).setLikes(String.valueOf(result));
        // Formatting reads the count just stored, so the label shows the updated value.
        String formatCountOrDefault = ScreenUtils.formatCountOrDefault(TopicBlogAdapter.BlogViewHolder.getItemData(listener.owner).getLikes(), "\u8d5e");
        listener.owner.subject_zan_count.setText(formatCountOrDefault);
        TopicBlogAdapter.BlogViewHolder.getItemData(listener.owner).setIsprise(liked);
    }

    @Override
    public void onError() {

    }
}
