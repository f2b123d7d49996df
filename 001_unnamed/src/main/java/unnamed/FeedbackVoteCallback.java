package unnamed;

import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.module.forum.adapter.holder.BlogFeedbackHolder;

/**
 * The answer to a feedback vote: on success the thread counts the vote and the block is redrawn.
 */
public class FeedbackVoteCallback extends TypedCallback<BaseStateInfo> {
    public final BlogFeedbackHolder holder;
    public final BlogDetailInfo info;
    public final boolean same;

    public FeedbackVoteCallback(BlogFeedbackHolder holder, BlogDetailInfo info, boolean same) {
        this.holder = holder;
        this.info = info;
        this.same = same;
    }

    @Override
    public void onSuccess(HttpResult<BaseStateInfo> response) {
        BaseStateInfo state = response.body();
        if (state == null || state.getResult() != 0) {
            ToastHelper.showText(state != null ? state.getMsg() : null);
            return;
        }
        info.setIsvotefeedback(1);
        if (same) {
            info.setSame_num(info.getSame_num() + 1);
        } else {
            info.setNotsame_num(info.getNotsame_num() + 1);
        }
        holder.updateView();
    }
}
