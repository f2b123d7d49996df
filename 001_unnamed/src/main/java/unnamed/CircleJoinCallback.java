/*
 * Handles the reply to a circle join request for a CircleDetailsActivity. An error shows the
 * activity's load-error state. On success it switches on the result code read from the body. Code
 * 0 disables the join button, labels it joined and triggers a circle info reload. Code 8210
 * disables it with the applied label. Any other code shows the body's message in a toast.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.circle.activity.CircleDetailsActivity;
import com.huawei.fans.module.circle.bean.CheckManagerBean;

public class CircleJoinCallback extends TypedCallback<String> {

    private final CircleDetailsActivity activity;

    public CircleJoinCallback(CircleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        CircleDetailsActivity.showLoadErrorFor(activity);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        // The body is a raw string, so CheckManagerBean parses both the code and, in the default
        // branch, the message from it.
        switch (CheckManagerBean.getResult(response.body())) {
            case 0:
                CircleDetailsActivity.getJoinButton(activity).setEnabled(false);
                CircleDetailsActivity.getJoinButton(activity).setText(activity.getString(R.string.fans_circle_joined));
                // Only an accepted join reloads the circle info. A pending request changes just
                // the button.
                CircleDetailsActivity.triggerCircleInfo(activity);
                break;
            case 8210:
                // join request already submitted
                CircleDetailsActivity.getJoinButton(activity).setEnabled(false);
                CircleDetailsActivity.getJoinButton(activity).setText(activity.getString(R.string.circle_status_applyed));
                break;
            default:
                ToastHelper.showText(CheckManagerBean.getResultMsg(response.body()));
                break;
        }
    }
}
