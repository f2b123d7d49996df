package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;
import com.huawei.fans.module.mine.bean.MineMessageDetailsBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A page of a conversation ("list"): the messages, oldest first, go to the chat with the page's
 * mode; a page shorter than the page size means no older messages are left.
 */
public class PageLoadCallback extends TypedCallback<String> {
    public final MineMessageDetailsActivity activity;
    public final int mode;
    public final ArrayList<MineMessageDetailsBean> messages;

    public PageLoadCallback(MineMessageDetailsActivity activity, int mode, ArrayList<MineMessageDetailsBean> messages) {
        this.activity = activity;
        this.mode = mode;
        this.messages = messages;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        try {
            JSONArray list = new JSONObject(response.body()).optJSONArray("list");
            int uid = MineMessageDetailsActivity.getTargetUid(activity);
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    messages.add(MineMessageDetailsBean.parseChatMsgEntity(item, uid));
                }
            }
        } catch (JSONException e) {
            Logger5.e("PageLoadCallback " + e);
        }
        Collections.sort(messages);
        MineMessageDetailsActivity.setHasMore(activity, messages.size() >= MineMessageDetailsActivity.getPageSize(activity));
        MineMessageDetailsActivity.postMessagesOf(activity, messages, mode);
    }

    @Override
    public void onError(HttpResult<String> response) {
        ToastHelper.show(R.string.load_photolist_error);
        MineMessageDetailsActivity.postMessagesOf(activity, messages, mode);
    }
}
