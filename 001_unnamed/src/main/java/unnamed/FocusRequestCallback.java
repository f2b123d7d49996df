/*
 * Handles the server's reply to a request to follow someone, for one row of a video list. The JSON
 * body's "result" code picks a toast: code 6300 shows focus_on_yourself, 6301 shows
 * focus_on_already, and 0 shows focus_on_success and then tells the adapter's action listener that
 * the row at the stored position is now followed (true). Any other code shows the message taken
 * from the body. Errors go straight to the parent callback.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.adapter.MineBaseAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusRequestCallback extends TypedCallback<String> {
    public final VideoListAdapter videoListAdapter;
    public final int position;

    public FocusRequestCallback(VideoListAdapter videoListAdapter, int itemPosition) {
        this.videoListAdapter = videoListAdapter;
        this.position = itemPosition;
    }

    @Override
    public void onError(HttpResult<String> result) {
        super.onError(result);
    }

    @Override
    public void onSuccess(HttpResult<String> result) {
        try {
            // A missing "result" key yields -1, which shows the server's message like any other
            // unlisted code.
            int focusCode = new JSONObject(result.body()).optInt("result", -1);
            if (focusCode == 6300) {
                ToastHelper.showText(VideoListAdapter.getContext(videoListAdapter).getString(R.string.focus_on_yourself));
            } else if (focusCode == 6301) {
                ToastHelper.showText(VideoListAdapter.getContext(videoListAdapter).getString(R.string.focus_on_already));
            } else if (focusCode == 0) {
                ToastHelper.showText(VideoListAdapter.getContext(videoListAdapter).getString(R.string.focus_on_success));
                VideoListAdapter.getActionListener(videoListAdapter).onAction(position, true);
            } else {
                ToastHelper.showText(MineBaseAdapter.getResultMsg(result.body()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
