package unnamed;

import com.huawei.fans.module.circle.activity.CircleDetailsActivity;

/**
 * The circle's info (getgroupinfo) for its details screen.
 */
public class CircleInfoCallback extends TypedCallback<String> {
    public final CircleDetailsActivity activity;

    public CircleInfoCallback(CircleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        CircleDetailsActivity.showLoadErrorFor(activity);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        CircleDetailsActivity.onCircleInfo(activity, response.body());
    }
}
