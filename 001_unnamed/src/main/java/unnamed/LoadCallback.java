package unnamed;

import com.huawei.fans.module.circle.bean.CircleItemInfo;
import com.huawei.fans.module.circle.fragment.CircleItemFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The circles of a category (moregroup) for one tab of the circle list.
 */
public class LoadCallback extends TypedCallback<String> {
    public final CircleItemFragment fragment;

    public LoadCallback(CircleItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        CircleItemFragment.showLoadError(fragment);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        CircleItemInfo page = null;
        try {
            page = CircleItemInfo.parserCircle(new JSONObject(response.body()));
        } catch (JSONException | NullPointerException e) {
            CircleItemFragment.showLoadError(fragment);
            return;
        }
        CircleItemFragment.showCircles(fragment, page == null ? null : page.getCircleList());
    }
}
