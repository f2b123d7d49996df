package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.fans.module.HeyShow.activity.HeyShowListActivity;
import com.huawei.fans.module.HeyShow.activity.HeyShowListFragment;

import org.json.JSONObject;

/**
 * Puts loaded pages of the hot video list (screen or home channel) on the list, on the main thread: a first page
 * replaces the list, a further page is added to it. The message carries the page (JSONObject); the fragment's
 * first page comes from its cache file instead.
 */
public class HeyShowHandler extends Handler {
    private final HeyShowListFragment fragment;
    private final HeyShowListActivity activity;

    public HeyShowHandler(HeyShowListFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
        this.activity = null;
    }

    public HeyShowHandler(HeyShowListActivity activity, Looper looper) {
        super(looper);
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        JSONObject page = msg.obj instanceof JSONObject ? (JSONObject) msg.obj : null;
        if (fragment != null) {
            if (msg.what == HeyShowListFragment.REQUEST_CODE_PRIMARY) {
                HeyShowListFragment.invokeBindAdapter(fragment, fragment.loadJsonFromCache("heyshowdata", "heyshowdata"));
            } else if (msg.what == HeyShowListFragment.REQUEST_CODE_SECONDARY) {
                HeyShowListFragment.invokeAppendList(fragment, page);
            }
        } else if (activity != null && !activity.isFinishing()) {
            if (msg.what == HeyShowListActivity.REQUEST_REFRESH) {
                HeyShowListActivity.bindAdapterOf(activity, page);
            } else if (msg.what == HeyShowListActivity.REQUEST_LOAD_MORE) {
                HeyShowListActivity.appendListOf(activity, page);
            }
        }
    }
}
