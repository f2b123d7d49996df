/*
 * Handles a debounced click on a poll's submit view by collecting the chosen option ids and
 * passing them to the holder's vote callback. Clicks on any other view, or while the poll is not
 * running, are ignored. Radio polls send one selected option id, and multi-choice polls send the
 * ids of all checked options joined by commas. With nothing chosen, a toast is shown instead of a
 * vote.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PollDetail;
import com.huawei.fans.module.forum.adapter.holder.BlogVoteHolder;

public class BlogVoteClickListener extends DebouncedClickListener {
    public final BlogVoteHolder blogVoteHolder;

    public BlogVoteClickListener(BlogVoteHolder blogVoteHolder) {
        this.blogVoteHolder = blogVoteHolder;
    }

    @Override
    public void onSingleClick(View v) {
        if (BlogVoteHolder.accessSubmit(this.blogVoteHolder) == v && BlogVoteHolder.accessIsPollRunning(this.blogVoteHolder)) {
            if (BlogVoteHolder.accessIsRadio(this.blogVoteHolder)) {
                // Radio mode needs a selected item; with none the user gets a toast and no vote is
                // sent.
                if (BlogVoteHolder.accessSelectedItem(this.blogVoteHolder) == null) {
                    ToastHelper.show(R.string.vote_nothing_checked);
                } else if (BlogVoteHolder.accessCallback(this.blogVoteHolder) != null) {
                    BlogVoteHolder blogVoteHolder = this.blogVoteHolder;
                    // The callback's return value replaces the holder's selected item, and the
                    // option id is turned into a string for the call.
                    BlogVoteHolder.accessSetSelectedItem(blogVoteHolder,
                            BlogVoteHolder.accessCallback(blogVoteHolder)
                            .onVote(BlogVoteHolder.accessSubmit(this.blogVoteHolder),
                            StringUtils.valueOf(Long.valueOf(BlogVoteHolder.accessSelectedItem(this.blogVoteHolder).getPolloptionid()))));
                    // The submit view stays enabled only while the holder is not marked as
                    // submitted.
                    BlogVoteHolder.accessSubmit(this.blogVoteHolder).setEnabled(!BlogVoteHolder.accessSubmitted(this.blogVoteHolder));
                }
            } else {
                int i;
                // Join the ids of all checked options with commas
                StringBuilder answerString = new StringBuilder();
                int size = BlogVoteHolder.accessMultiOptionViews(this.blogVoteHolder).size();
                for (i = 0; i < size; i++) {
                    PollDetail.PollItemInfo pollItem = ((BlogVoteHolder.PollOptionHolder) BlogVoteHolder.accessMultiOptionViews(this.blogVoteHolder).get(i)).pollItem;
                    if (pollItem != null && pollItem.isSd_selected()) {
                        // The comma goes only before the second and later ids, so checked options
                        // 3 and 7 give "3,7".
                        answerString.append(answerString.length() > 0 ? "," : "");
                        answerString.append(pollItem.getPolloptionid());
                    }
                }
                if (answerString.length() > 0) {
                    if (BlogVoteHolder.accessCallback(this.blogVoteHolder) != null) {
                        BlogVoteHolder blogVoteHolder2 = this.blogVoteHolder;
                        BlogVoteHolder.accessSetSelectedItem(blogVoteHolder2,
                                BlogVoteHolder.accessCallback(blogVoteHolder2).onVote(BlogVoteHolder.accessSubmit(this.blogVoteHolder), answerString.toString()));
                        BlogVoteHolder.accessSubmit(this.blogVoteHolder).setEnabled(!BlogVoteHolder.accessSubmitted(this.blogVoteHolder));
                        return;
                    }
                    // With ids chosen but no callback set, the click does nothing.
                    return;
                }
                ToastHelper.show(R.string.vote_nothing_checked);
            }
        }
    }
}
