/*
 * Loads the server's plate and topic-type settings for a post being published and applies them to
 * the fragment. On a request error or a nonzero result, it restores the edit info it was given; a
 * request error also shows a toast. On result 0, it keeps only the editable topic types and
 * chooses which one is selected. It then stores the info in the fragment and refreshes the plate
 * and topic holder. A null body leaves the fragment unchanged.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.bean.forum.PublishStateInfo;
import com.huawei.fans.bean.forum.TopicTypeInfo;
import com.huawei.fans.module.forum.activity.publish.snapshot.PublishOfSnapshotFragment;

import java.util.List;

/**
 * 帖子发布快照加载
 */
public class PublishSnapshotLoadCallback extends CircleApi.DialogCallback<PublishStateInfo> {

    public final PublishOfSnapshotFragment fragment;
    public final PublishPlateAndSubjectInfo editInfo;

    public PublishSnapshotLoadCallback(PublishOfSnapshotFragment fragment, PublishPlateAndSubjectInfo info) {
        this.fragment = fragment;
        this.editInfo = info;
    }

    @Override
    public void onError(HttpResult<PublishStateInfo> response) {
        super.onError(response);
        fragment.setPublishInfo(editInfo);
        ToastHelper.show(R.string.msg_load_more_fail);
    }

    @Override
    public void onSuccess(HttpResult<PublishStateInfo> response) {
        PublishStateInfo stateInfo = response.body();
        if (stateInfo == null) {
            // Without a body nothing is applied, and no fallback or message is shown.
            return;
        }
        int condition = stateInfo.getResult();
        String msg = stateInfo.getMsg();

        if (condition == 0) {
            PublishPlateAndSubjectInfo publishInfo = stateInfo.getForumtypes();
            List<TopicTypeInfo> topics = TopicTypeInfo.getEditableTopics(publishInfo.getThreadclass());
            boolean requiredClass = publishInfo.isRequiredclass();
            publishInfo.setRequiredclass(requiredClass);
            publishInfo.setThreadclass(topics);
            // indexOf relies on TopicTypeInfo equality, so the previous choice is kept only when
            // an equal entry is still editable.
            int selectedIndex = topics.indexOf(editInfo.getSelectedType());
            if (selectedIndex >= 0) {
                publishInfo.setSelectedType(topics.get(selectedIndex));
            } else {
                // Example: if the class is not required and the earlier selection had type id 0,
                // an "other" type is created. Otherwise the first editable topic is chosen, or
                // null when none remain.
                if (!requiredClass && editInfo.getSelectedType() != null
                        && editInfo.getSelectedType().getTypeid() == 0) {
                    publishInfo.setSelectedType(TopicTypeInfo.createOther());
                } else {
                    publishInfo.setSelectedType(ArrayUtils2.isEmpty(topics) ? null : topics.get(0));
                }
            }
            fragment.setPublishInfo(publishInfo);
            // The holder is refreshed only after the new info is stored in the fragment.
            fragment.getPublishController().getPlateAndTopicHolder().justUpdate();

        } else {
            fragment.setPublishInfo(editInfo);
            fragment.getPublishController().getPlateAndTopicHolder().justUpdate();
            // The server's result code and message are passed on for error reporting.
            ErrorMessageHandler.handlePlateError(condition, msg);
        }
    }

}
