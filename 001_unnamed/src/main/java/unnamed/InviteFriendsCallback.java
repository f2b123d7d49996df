package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.circle.activity.InviteFriendsActivity;
import com.huawei.fans.module.circle.bean.MyFriendBean;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads friends for the invite screen. Parsed friends are appended to the shared list, and that
 * list is handed back to the activity on error and on every successful reply.
 */
public class InviteFriendsCallback extends TypedCallback<String> {
    public final InviteFriendsActivity activity;
    public final ArrayList friendList;

    public InviteFriendsCallback(InviteFriendsActivity activity, ArrayList friendList) {
        this.activity = activity;
        this.friendList = friendList;
    }

    @Override
    public void onError(HttpResult<String> httpResult) {
        super.onError(httpResult);
        Logger5.e("获取好友失败：" + httpResult.body());
        ToastHelper.showText(this.activity.getString(R.string.load_more_fail));
        // The friends already gathered are still shown after a failure, so the screen is not left
        // empty.
        InviteFriendsActivity.callUpdateFriends(this.activity, this.friendList);
    }

    @Override
    public void onSuccess(HttpResult<String> httpResult) {
        Logger5.e("获取好友成功：" + httpResult.body());
        try {
            JSONObject jsonObject = new JSONObject(httpResult.body());
            // A missing "result" reads as -1, so only an explicit 0 counts as success.
            if (jsonObject.optInt("result", -1) != 0) {
                ToastHelper.showText(this.activity.getString(R.string.load_more_fail));
            } else {
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject friendObject = jsonArray.optJSONObject(i);
                        if (friendObject != null) {
                            MyFriendBean friendBean = MyFriendBean.parseMyFriendBean(friendObject);
                            this.friendList.add(friendBean);
                        }
                    }
                }
                if (this.friendList.size() != 0) {
                    // Uses the elements' natural ordering, so every item in the list must be
                    // mutually comparable.
                    Collections.sort(this.friendList);
                }
            }
            // Runs for a zero and a non-zero result alike. When the body is not valid JSON, the
            // catch below hands the list back instead.
            InviteFriendsActivity.callUpdateFriends(this.activity, this.friendList);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastHelper.showText(this.activity.getString(R.string.load_more_fail));
            InviteFriendsActivity.callUpdateFriends(this.activity, this.friendList);
        }
    }
}
