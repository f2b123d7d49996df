/*
 * Applies the publish-state response to a publishing fragment. On success it chooses which type to
 * preselect and pushes the info into the fragment and its plate-and-topic holder. On a server
 * error it reports the code and closes the host activity.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.bean.forum.PublishStateInfo;
import com.huawei.fans.module.forum.activity.publish.snapshot.PublishOfSnapshotFragment;
import com.huawei.fans.module.forum.parser.PublishRecoder;

public class PublishStateCallback extends CircleApi.DialogCallback<PublishStateInfo> {

    public final PublishOfSnapshotFragment fragment;
    public final PublishRecoder publishRecoder;

    public PublishStateCallback(PublishOfSnapshotFragment fragment, PublishRecoder publishRecoder) {
        this.fragment = fragment;
        this.publishRecoder = publishRecoder;
    }

    @Override
    public void onError(HttpResult<PublishStateInfo> response) {
        super.onError(response);
        // An HTTP 403 gets its own message, and every other failure shows the generic load-failure
        // toast.
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.msg_load_more_fail);
        }
    }

    @Override
    public void onSuccess(HttpResult<PublishStateInfo> response) {
        PublishStateInfo publishStateInfo = response.body();
        PublishPlateAndSubjectInfo publishInfo = publishStateInfo.getForumtypes();
        if (publishStateInfo.getResult() == 0) {
            // A type id recorded with the source subject being edited is tried first as the
            // selection.
            if (publishRecoder != null && publishRecoder.getSourceRecord() != null
                    && publishRecoder.getSourceRecord().getSubject() != null)
                publishInfo.setSelectedTypeById(publishRecoder.getSourceRecord().getSubject().getTypeid());

            // If nothing is selected at this point, the prepared default is used instead.
            if (publishInfo.getSelectedType() == null) {
                publishInfo.setSelectedType(publishInfo.getSelectedTypePrepareDefault(true));
            }

            fragment.setPublishInfo(publishInfo);
            fragment.getPublishController().getPlateAndTopicHolder().justUpdate();

        } else {
            //handler error
            ErrorMessageHandler.handleDefault(publishStateInfo.getResult(), publishStateInfo.getMsg());
            // The fragment may already be detached from its activity, in which case there is
            // nothing to finish.
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }

    }
}
