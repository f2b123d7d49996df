package unnamed;

import com.huawei.fans.module.circle.activity.CircleDetailsActivity;

/**
 * The first members of a circle (getgroupmemberlist) for its details screen.
 */
public class CircleMemberListCallback extends TypedCallback<String> {
    public final CircleDetailsActivity activity;

    public CircleMemberListCallback(CircleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        CircleDetailsActivity.showLoadErrorFor(activity);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        CircleDetailsActivity.onMemberList(activity, response.body());
    }
}
