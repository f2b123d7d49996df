package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

import org.json.JSONObject;

/**
 * The position of a floor in its thread (getposition): the page that holds it loads and the list
 * goes to it. A failed answer shows its message only when asked to.
 */
public class UserFloorsCallback extends CircleApi.DialogCallback<JSONObject> {
    public final BaseBlogDetailsFragment fragment;
    public final boolean requestMessage;

    public UserFloorsCallback(BaseBlogDetailsFragment fragment, boolean requestMessage) {
        this.fragment = fragment;
        this.requestMessage = requestMessage;
    }

    @Override
    public void onSuccess(HttpResult<JSONObject> response) {
        if (fragment.isDestroyed()) {
            return;
        }
        JSONObject json = response.body();
        int position = json != null && json.optInt("result", -1) == 0 ? json.optInt("position") : 0;
        if (position <= 0) {
            if (requestMessage) {
                fragment.showErrorMessage(json != null ? json.optString("resultmsg") : null, R.string.msg_load_more_fail);
            }
            fragment.resetLocation();
            return;
        }
        BlogDetailLocation location = fragment.getLocation();
        int page = (position - 1) / location.getPerPageCount() + 1;
        fragment.loadLocation(BlogDetailLocation.createLocationJumpPage(location, page, position));
    }
}
