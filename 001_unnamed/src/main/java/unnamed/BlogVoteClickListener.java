package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PollDetail;
import com.huawei.fans.module.forum.adapter.holder.BlogVoteHolder;

public class BlogVoteClickListener extends SingleClickListener {
    public final BlogVoteHolder blogVoteHolder;

    public BlogVoteClickListener(BlogVoteHolder blogVoteHolder) {
        this.blogVoteHolder = blogVoteHolder;
    }

    @Override
    public void onSingleClick(View v) {
        // Only a click on the submit view while the poll is open does anything.
        if (BlogVoteHolder.getSubmit(this.blogVoteHolder) == v && BlogVoteHolder.isPollOpenOf(this.blogVoteHolder)) {
            if (BlogVoteHolder.isRadio(this.blogVoteHolder)) {
                if (BlogVoteHolder.getSelectedItem(this.blogVoteHolder) == null) {
                    ToastHelper.show(R.string.vote_nothing_checked);
                } else if (BlogVoteHolder.getCallback(this.blogVoteHolder) != null) {
                    BlogVoteHolder blogVoteHolder = this.blogVoteHolder;
                    // The callback's onVote result becomes the new selected item. Submit is then
                    // enabled only while the holder is not submitted.
                    BlogVoteHolder.setSelectedItem(blogVoteHolder,
                            BlogVoteHolder.getCallback(blogVoteHolder)
                            .onVote(BlogVoteHolder.getSubmit(this.blogVoteHolder),
                            StringUtils2.valueOf(Long.valueOf(BlogVoteHolder.getSelectedItem(this.blogVoteHolder).getPolloptionid()))));
                    BlogVoteHolder.getSubmit(this.blogVoteHolder).setEnabled(!BlogVoteHolder.isSubmitted(this.blogVoteHolder));
                }
            } else {
                int i;
                // Join the ids of all checked options with commas
                StringBuilder answerString = new StringBuilder();
                int size = BlogVoteHolder.getMultiOptionViews(this.blogVoteHolder).size();
                for (i = 0; i < size; i++) {
                    PollDetail.PollItemInfo pollItem = ((BlogVoteHolder.PollOptionItem) BlogVoteHolder.getMultiOptionViews(this.blogVoteHolder).get(i)).pollItem;
                    if (pollItem != null && pollItem.isSd_selected()) {
                        // A comma goes only before the second and later ids, so checked ids 3 and
                        // 7 give "3,7".
                        answerString.append(answerString.length() > 0 ? "," : "");
                        answerString.append(pollItem.getPolloptionid());
                    }
                }
                // With nothing checked, the same toast as an empty radio choice is shown. With no
                // callback, a nonempty answer is dropped.
                if (answerString.length() > 0) {
                    if (BlogVoteHolder.getCallback(this.blogVoteHolder) != null) {
                        BlogVoteHolder blogVoteHolder2 = this.blogVoteHolder;
                        BlogVoteHolder.setSelectedItem(blogVoteHolder2,
                                BlogVoteHolder.getCallback(blogVoteHolder2).onVote(BlogVoteHolder.getSubmit(this.blogVoteHolder), answerString.toString()));
                        BlogVoteHolder.getSubmit(this.blogVoteHolder).setEnabled(!BlogVoteHolder.isSubmitted(this.blogVoteHolder));
                        return;
                    }
                    return;
                }
                ToastHelper.show(R.string.vote_nothing_checked);
            }
        }
    }
}
