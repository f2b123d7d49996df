package unnamed;

import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

import org.json.JSONObject;

/**
 * The position of the post a thread page was opened at (getposition): the page holding it loads
 * with that floor to go to; without a position the thread loads from its first page.
 */
public class BlogPostLocateCallback extends TypedCallback<JSONObject> {
    public final BlogDetailsActivity activity;

    public BlogPostLocateCallback(BlogDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResult<JSONObject> response) {
        if (activity.isDestroyed()) {
            return;
        }
        JSONObject json = response.body();
        int position = json != null && json.optInt("result", -1) == 0 ? json.optInt("position") : 0;
        if (position > 0) {
            BlogDetailsActivity.setPosition(activity, position);
            int page = (position - 1) / activity.getLength() + 1;
            BlogDetailsActivity.loadLocation(activity, BlogDetailLocation.createLocationJumpPage(null, page, position));
        } else {
            BlogDetailsActivity.loadLocation(activity, BlogDetailLocation.createLocationResetData(null));
        }
    }

    @Override
    public void onError(HttpResult<JSONObject> result) {
        super.onError(result);
        if (!activity.isDestroyed()) {
            BlogDetailsActivity.loadLocation(activity, BlogDetailLocation.createLocationResetData(null));
        }
    }
}
