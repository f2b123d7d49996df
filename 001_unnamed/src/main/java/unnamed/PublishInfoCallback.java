/*
 * Handles the server reply that loads plate and topic-type info for the snapshot publish fragment.
 * Result code 0 yields a fresh info object holding only editable topic types and a carried-over
 * selection; any other outcome falls back to the editInfo passed in. Every branch that sets info
 * from a reply then refreshes the plate-and-topic holder.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.bean.forum.PublishStateInfo;
import com.huawei.fans.bean.forum.TopicTypeInfo;
import com.huawei.fans.module.forum.activity.publish.snapshot_imp.PublishOfSnapshotImpFragment;

import java.util.List;

public class PublishInfoCallback extends CircleApi.DialogCallback<PublishStateInfo> {
    public final PublishOfSnapshotImpFragment fragment;
    public final PublishPlateAndSubjectInfo editInfo;

    public PublishInfoCallback(PublishOfSnapshotImpFragment fragment, PublishPlateAndSubjectInfo editInfo) {
        this.fragment = fragment;
        this.editInfo = editInfo;
    }

    @Override
    public void onError(HttpResult<PublishStateInfo> response) {
        // After the base handling, the fragment gets the previous editInfo back so the form keeps
        // its state, and a load failure toast is shown.
        super.onError(response);
        fragment.setPublishInfo(editInfo);
        ToastHelper.show(R.string.msg_load_more_fail);
    }

    @Override
    public void onSuccess(HttpResult<PublishStateInfo> response) {
        PublishStateInfo stateInfo = response.body();
        // A null body ends handling without touching the fragment or showing anything.
        if (stateInfo == null) {
            return;
        }
        int resultCode = stateInfo.getResult();
        String msg = stateInfo.getMsg();

        if (resultCode == 0) {
            PublishPlateAndSubjectInfo publishInfo = stateInfo.getForumtypes();

            //如果过滤出来的类型为空，判断是否强制类型，是否是其他类型
            List<TopicTypeInfo> result = TopicTypeInfo.getEditableTopics(publishInfo.getThreadclass());
            boolean requiredclass = publishInfo.isRequiredclass();
            publishInfo.setRequiredclass(requiredclass);
            publishInfo.setThreadclass(result);

            // indexOf uses equals, so a matching previous selection is swapped for the list's own
            // instance. Example: not found, requiredclass false and old type id 0 gives
            // createOther(); otherwise the first entry, or null for an empty list.
            int foundIndex = result.indexOf(editInfo.getSelectedType());
            if (foundIndex >= 0) {
                publishInfo.setSelectedType(result.get(foundIndex));
            } else if (!requiredclass && editInfo.getSelectedType() != null
                    && editInfo.getSelectedType().getTypeid() == 0) {
                publishInfo.setSelectedType(TopicTypeInfo.createOther());
            } else {
                publishInfo.setSelectedType(ArrayUtils2.isEmpty(result) ? null : result.get(0));
            }
            fragment.setPublishInfo(publishInfo);
            fragment.getPublishController().getPlateAndTopicHolder().justUpdate();
        } else {
            fragment.setPublishInfo(editInfo);
            fragment.getPublishController().getPlateAndTopicHolder().justUpdate();
            // Code and message go to handlePlateError after the fragment is restored.
            ErrorMessageHandler.handlePlateError(resultCode, msg);
        }
    }
}
