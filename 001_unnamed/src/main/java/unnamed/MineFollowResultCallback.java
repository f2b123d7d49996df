/*
 * Applies the server reply to a follow or unfollow made from a row of a MineFollowFragment list.
 * On result code 0, it updates that row's follow state when another user's list is shown, or
 * removes the row from the user's own list. It then refreshes the adapter. Any other code shows
 * the server message as a toast. onError does nothing.
 */
package unnamed;

import com.huawei.fans.module.mine.bean.MineFollowBean;
import com.huawei.fans.module.mine.fragment.MineFollowFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFollowResultCallback extends TypedCallback<String> {
    public final MineFollowFragment mineFollowFragment;
    public final int position;
    public final boolean follow;

    public MineFollowResultCallback(MineFollowFragment mineFollowFragment, int position, boolean follow) {
        this.mineFollowFragment = mineFollowFragment;
        this.position = position;
        this.follow = follow;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        int resultCode = MineFollowFragment.getResult(response.body());
        Logger5.i("jdoe", response.body());
        // Stays false when the body is not valid JSON, since the parse error is swallowed.
        boolean isMutual = false;
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            isMutual = jsonObject.optBoolean("opposite_isfollow");
        } catch (JSONException e) {
        }
        switch (resultCode) {
            case 0:
                if (mineFollowFragment.isOtherUser) {
                    MineFollowBean followBean = MineFollowFragment.getList(mineFollowFragment).get(position);
                    // A follow with opposite_isfollow true gives 2, and a follow alone gives 1. An
                    // unfollow gives 0 whatever the other side does.
                    int isFollow = follow ? isMutual ? 2 : 1 : 0;
                    followBean.setIsfollow(isFollow);
                } else {
                    // position must still point at the same row; removal shifts every later row
                    // down by one.
                    MineFollowFragment.getList(mineFollowFragment).remove(position);
                }
                MineFollowFragment.getAdapter(mineFollowFragment).notifyDataSetChanged();
                break;
            default:
                ToastHelper.showText(MineFollowFragment.getResultMsg(response.body()));
                break;
        }
    }

    @Override
    public void onError(HttpResult<String> response) {
    }
}
