package unnamed;

import com.huawei.fans.module.mine.adapter.MineFansAdapter;
import com.huawei.fans.module.mine.bean.MineFansBean;

/**
 * Reply of a follow (type 1) or unfollow (type 0) from the follower list: success marks the
 * follower as followed back or not; a refusal shows the server's message.
 */
public class FansFollowResultCallback extends TypedCallback<String> {
    public final MineFansAdapter adapter;
    public final MineFansBean item;
    public final int type;

    public FansFollowResultCallback(MineFansAdapter adapter, MineFansBean item, int type) {
        this.adapter = adapter;
        this.item = item;
        this.type = type;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        if (MineFansAdapter.getResult(response.body()) == 0) {
            item.setMutual(type == 1 ? 1 : 0);
            adapter.notifyDataSetChanged();
        } else {
            ToastHelper.showText(MineFansAdapter.getResultMsg(response.body()));
        }
    }
}
