package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.circle.activity.CircleDetailsActivity;
import com.huawei.fans.module.circle.bean.CheckManagerBean;

/**
 * The answer to quitting a circle (outgroup): on success the screen reloads the circle, else the server's
 * message shows.
 */
public class ExitCircleCallback extends TypedCallback<String> {
    public final CircleDetailsActivity activity;

    public ExitCircleCallback(CircleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        CircleDetailsActivity.showLoadErrorFor(activity);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        if (CheckManagerBean.getResult(response.body()) == 0) {
            ToastHelper.show(R.string.circle_exit_success);
            CircleDetailsActivity.triggerCircleInfo(activity);
        } else {
            ToastHelper.showText(CheckManagerBean.getResultMsg(response.body()));
        }
    }
}
