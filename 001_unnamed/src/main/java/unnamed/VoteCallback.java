package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * The answer to a poll vote: on success the thread loads again, showing the counts with the vote;
 * otherwise the server's message shows.
 */
public class VoteCallback extends CircleApi.DialogCallback<BaseStateInfo> {
    public final BaseBlogDetailsFragment fragment;

    public VoteCallback(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResult<BaseStateInfo> response) {
        if (fragment.isDestroyed()) {
            return;
        }
        BaseStateInfo info = response.body();
        if (info.getResult() != 0) {
            fragment.showErrorMessage(info.getMsg(), R.string.msg_operation_fail);
            return;
        }
        fragment.resetLocation();
    }
}
