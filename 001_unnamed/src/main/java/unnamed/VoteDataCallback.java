/*
 * Handles the poll list HTTP reply for the vote screen. On error it shows a toast and, if the
 * refresh layout exists, passes it to onRefreshLayoutReady. On success it hides the loading view,
 * shows the refresh layout and parses the JSON body. It then posts to the activity's handler
 * either message 1 carrying the parsed list or empty message 3.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.vote.activity.FansVoteActivity;
import com.huawei.fans.module.recommend.vote.bean.PollItemEntity;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteDataCallback extends TypedCallback<String> {
    public VoteDataCallback(final FansVoteActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(final HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(R.string.load_photolist_error);
        if (FansVoteActivity.getRefreshLayout(activity) != null) {
            FansVoteActivity.onRefreshLayoutReady(activity, FansVoteActivity.getRefreshLayout(activity));
        }
    }

    @Override
    public void onSuccess(final HttpResult<String> response) {
        activity.ll_loading_progress_layout.setVisibility(View.GONE);
        FansVoteActivity.getRefreshLayout(activity).setVisibility(View.VISIBLE);
        Vector<PollItemEntity> result = null;
        try {
            final JSONObject gj = new JSONObject(response.body());
            // A missing result key counts as success; only a present nonzero result stops early
            // with message 3. Example: {"result":2} sends 3 and skips parsing.
            if (gj.has("result") && gj.getInt("result") != 0) {
                FansVoteActivity.getHandler(activity).sendEmptyMessage(3);
                return;
            }

            if (gj.has("totalnum")) {
                FansVoteActivity.setRequestOffset(activity, gj.getInt("totalnum"));
            }
            result = activity.parsePollList(gj);
        } catch (JSONException e) {
            LogUtil.e("getDataFromNetWork JSONException");
        }
        // A JSON parse failure leaves result null, and an empty list is handled the same way, so
        // both lead to message 3.
        if (result != null && !result.isEmpty()) {
            final Message msgList = new Message();
            msgList.obj = result;
            msgList.what = 1;
            FansVoteActivity.getHandler(activity).sendMessage(msgList);
        } else {
            FansVoteActivity.getHandler(activity).sendEmptyMessage(3);
        }
    }

    public final FansVoteActivity activity;
}
