package unnamed;

import com.huawei.fans.bean.forum.BlogFloorInfo;

import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

/**
 * The page's score button: the page's score settings are read and the scored reply is loaded for scoring.
 */
public class ScoreClickRunnable implements Runnable {
    public final BlogDetailsWebFragment.JsBridge bridge;
    public final String config;

    public ScoreClickRunnable(BlogDetailsWebFragment.JsBridge bridge, String config) {
        this.bridge = bridge;
        this.config = config;
    }

    @Override
    public void run() {
        try {
            BlogDetailsWebFragment.parseConfigFor(bridge, new JSONObject(config));
        } catch (JSONException e) {
            Logger5.e("score config: " + e.getMessage());
            return;
        }
        BlogDetailsWebFragment.ScoreInfo info = bridge.fragment.scoreInfo;
        BlogFloorInfo floor = new BlogFloorInfo();
        floor.setPid(info.replyId);
        bridge.fragment.loadFloorOf(floor);
    }
}
