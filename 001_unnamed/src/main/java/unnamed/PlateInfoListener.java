package unnamed;

import java.net.HttpURLConnection;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.bean.forum.PublishStateInfo;
import com.huawei.fans.module.forum.activity.publish.feedback.PublishOfFeedbackFragment;

/**
 * Loads the plate, problem types and frequencies for a new feedback post and shows them in its
 * form; a failed result closes the page.
 */
public class PlateInfoListener extends CircleApi.DialogCallback<PublishStateInfo> {

    public final PublishOfFeedbackFragment fragment;

    public PlateInfoListener(PublishOfFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResult<PublishStateInfo> response) {
        PublishStateInfo body = response.body();
        if (body == null) {
            return;
        }
        if (body.getResult() == 0) {
            PublishPlateAndSubjectInfo publishInfo = body.getForumtypes();
            fragment.setPublishInfo(publishInfo);
            fragment.getPublishController().getFeedbackHelper().updateFeedbackInfo();
            fragment.refreshSendState(true);
        } else {
            ErrorMessageHandler.handleDefault(body.getResult(), body.getMsg());
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }
    }

    @Override
    public void onError(HttpResult<PublishStateInfo> response) {
        super.onError(response);
        if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.msg_load_more_fail);
        }
    }
}
