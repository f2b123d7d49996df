package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.adapter.MineFansAdapter;
import com.huawei.fans.module.mine.bean.MineFansBean;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowResultCallback extends TypedCallback<String> {

    public final PhotographAdapter adapter;

    public final int position;

    /** The fans list's follow (type 1) or unfollow (type 0) of item; null for the photo list. */
    public final MineFansAdapter fansAdapter;
    public final MineFansBean item;
    public final int type;

    public FollowResultCallback(PhotographAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        this.fansAdapter = null;
        this.item = null;
        this.type = 0;
    }

    public FollowResultCallback(MineFansAdapter fansAdapter, MineFansBean item, int type) {
        this.adapter = null;
        this.position = -1;
        this.fansAdapter = fansAdapter;
        this.item = item;
        this.type = type;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        if (fansAdapter != null) {
            // Success marks the follower as followed back (1) or not (0); a refusal shows the
            // server's message.
            if (MineFansAdapter.getResult(response.body()) == 0) {
                item.setMutual(type == 1 ? 1 : 0);
                fansAdapter.notifyDataSetChanged();
            } else {
                ToastHelper.showText(MineFansAdapter.getResultMsg(response.body()));
            }
            return;
        }
        try {
            JSONObject object = new JSONObject(response.body());
            // A missing or non-integer result reads as -1, which falls into the last branch.
            int reslut = object.optInt("result", -1);
            // Codes 6300 and 6301 only show a message. The follow state is reported as changed
            // only in the last branch.
            if (reslut == 6300) {
                ToastHelper.showText(PhotographAdapter.getContext(adapter).getString(R.string.focus_on_yourself));
            } else if (reslut == 6301) {
                ToastHelper.showText(PhotographAdapter.getContext(adapter).getString(R.string.focus_on_already));
            } else {
                ToastHelper.showText(PhotographAdapter.getContext(adapter).getString(R.string.focus_on_success));
                PhotographAdapter.getCallback(adapter).onStateChanged(position, true);
            }
        } catch (JSONException e) {
            // An unparseable body is printed and otherwise ignored: no toast is shown and no
            // callback is made.
            e.printStackTrace();
        }
    }
}
