/*
 * Handles the HTTP response for the activity list shown by FansActiveActivity. On error it shows a
 * load-error toast and, when a refresh layout exists, ends its loading state. On success it hides
 * the progress layout, shows and finishes the refresh layout, and parses the body as JSON through
 * the owner's parseActivityList. A non-empty list goes to the owner's handler as message 1;
 * otherwise the handler gets message 2 and a no-more-data toast is shown.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.active.activity.FansActiveActivity;
import com.huawei.fans.module.recommend.active.bean.ActivityItemEntity;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveListCallback extends TypedCallback<String> {
    public final FansActiveActivity owner;

    public ActiveListCallback(FansActiveActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onError(HttpResult<String> result) {
        super.onError(result);
        ToastHelper.show(R.string.load_photolist_error);
        if (owner.refreshLayout != null) {
            FansActiveActivity.finishLoading(owner, owner.refreshLayout);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> result) {
        owner.ll_loading_progress_layout.setVisibility(View.GONE);
        owner.refreshLayout.setVisibility(View.VISIBLE);
        if (owner.refreshLayout != null) {
            FansActiveActivity.finishLoading(owner, owner.refreshLayout);
        }
        String response = result.body();
        // Stays null when the body is not valid JSON, so a parse failure takes the same branch as
        // an empty list.
        Vector<ActivityItemEntity> list = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            list = owner.parseActivityList(jsonObject);
        } catch (JSONException e) {
            Logger5.e("getDataFromNetWork JSONException");
        }
        if (list != null && !list.isEmpty()) {
            // Message 1 carries the parsed list in obj; message 2 carries nothing and covers both
            // empty and unparseable responses.
            Message message = new Message();
            message.obj = list;
            message.what = 1;
            FansActiveActivity.getHandler(owner).sendMessage(message);
        } else {
            FansActiveActivity.getHandler(owner).sendEmptyMessage(2);
            Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.load_more_fail_no_more_data), Toast.LENGTH_SHORT).show();
        }
    }
}
