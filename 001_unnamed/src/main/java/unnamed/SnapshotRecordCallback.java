package unnamed;

import java.net.HttpURLConnection;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.bean.forum.PublishStateInfo;
import com.huawei.fans.module.forum.activity.publish.video.PublishOfVideoFragment;
import com.huawei.fans.module.forum.parser.PublishRecoder;

/**
 * Loads the plate and topic types of a photo event for the video publish page and fills its picker.
 */
public class SnapshotRecordCallback extends CircleApi.DialogCallback<PublishStateInfo> {

    public final PublishOfVideoFragment fragment;
    public final PublishRecoder recoder;

    public SnapshotRecordCallback(PublishOfVideoFragment fragment, PublishRecoder recoder) {
        this.fragment = fragment;
        this.recoder = recoder;
    }

    @Override
    public void onSuccess(HttpResult<PublishStateInfo> response) {
        PublishStateInfo body = response.body();
        PublishPlateAndSubjectInfo publishInfo = body.getForumtypes();
        if (body.getResult() == 0) {
            // When a source record has a subject, that subject's type id is preselected. Every
            // link in this chain may be null.
            if (recoder != null && recoder.getSourceRecord() != null && recoder.getSourceRecord().getSubject() != null) {
                publishInfo.setSelectedTypeById(recoder.getSourceRecord().getSubject().getTypeid());
            }
            // A default type is applied only when nothing got selected, so a restored choice is
            // kept.
            if (publishInfo.getSelectedType() == null) {
                publishInfo.setSelectedType(publishInfo.getSelectedTypePrepareDefault(true));
            }
            fragment.setPublishInfo(publishInfo);
            fragment.getPublishController().getPlateAndTopicHolder().justUpdate();
        } else {
            // On any non-zero result the message is handled and the host activity closed.
            // getActivity() returns null once the fragment is detached.
            ErrorMessageHandler.handleDefault(body.getResult(), body.getMsg());
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }
    }

    @Override
    public void onError(HttpResult<PublishStateInfo> response) {
        super.onError(response);
        // HTTP 403 gets its own text; every other error shows the generic load failure.
        if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.msg_load_more_fail);
        }
    }
}
