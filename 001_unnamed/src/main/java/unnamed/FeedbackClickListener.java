package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.module.forum.adapter.holder.BlogFeedbackHolder;

/**
 * The feedback block of a thread: the two buttons vote "same" or "not same", the two counts open
 * the list of users who voted that way.
 */
public class FeedbackClickListener extends DebouncedClickListener {
    public final BlogFeedbackHolder holder;

    public FeedbackClickListener(BlogFeedbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (holder.mListener == null) {
            return;
        }
        BlogDetailInfo info = holder.mListener.getBlogDetailInfo();
        if (info == null) {
            return;
        }
        if (v == holder.hasButton || v == holder.hasNoButton) {
            if (holder.mListener.getHostFloorInfo() == null) {
                return;
            }
            boolean same = v == holder.hasButton;
            CircleApi.addFeedbackVote(holder.getContext(), holder.mListener.getHostFloorInfo().getTid(), same,
                    new FeedbackVoteCallback(holder, info, same));
        } else if (v == holder.hasCountView || v == holder.hasNoCountView) {
            if (holder.mListener.getFragment() instanceof BlogDetailsActions) {
                ((BlogDetailsActions) holder.mListener.getFragment()).openFeedbackOnUser(v == holder.hasCountView);
            }
        }
    }
}
