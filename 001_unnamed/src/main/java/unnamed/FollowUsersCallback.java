package unnamed;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.huawei.fans.bean.forum.UserInfo;
import com.huawei.fans.module.forum.activity.FollowUsersActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the followed users. Users already picked before the screen opened show as picked
 * and cannot be changed; users picked on this screen stay picked across pages.
 */
public class FollowUsersCallback extends TypedCallback<String> {

    public final FollowUsersActivity activity;
    public final int pageIndex;
    public final boolean clear;

    public FollowUsersCallback(FollowUsersActivity activity, int pageIndex, boolean clear) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.clear = clear;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.showText(activity.getString(com.huawei.fans.R.string.net_fail));
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        try {
            JSONObject json = new JSONObject(response.body());
            if (json.optInt("result", -1) != 0) {
                ToastHelper.showText(json.optString("resultmsg"));
                return;
            }
            JSONArray list = json.optJSONArray("list");
            List<UserInfo> users = JsonUtils.parseJsonType(list == null ? "[]" : list.toString(),
                    new TypeToken<List<UserInfo>>() { }.getType());
            List selectedIds = FollowUsersActivity.getSelectedIds(activity);
            List selectedUsers = FollowUsersActivity.getSelectedUsers(activity);
            for (int i = 0; i < ArrayUtils2.size(users); i++) {
                UserInfo user = users.get(i);
                if (selectedIds != null && selectedIds.contains(user.getUid())) {
                    user.setSelected(true);
                    user.setChangeable(false);
                } else if (selectedUsers.contains(user)) {
                    user.setSelected(true);
                }
            }
            FollowUsersActivity.setPageIndex(activity, pageIndex);
            FollowUsersActivity.getAdapter(activity).setUsers(users, clear);
        } catch (Exception e) {
            Logger5.e("FollowUsersCallback", e.toString());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        FollowUsersActivity.getProgressBarLayout(activity).setVisibility(View.GONE);
        FollowUsersActivity.finishRefreshAndLoad(activity, FollowUsersActivity.getRefreshLayout(activity));
    }
}
