/*
 * Request callback for the publish-state load of the subject selector screen. onStart shows the
 * activity's progress view and onFinish hides it. On success with result 0, it swaps in fresh
 * subject info from the response, keeping only editable topics and the earlier selection, then
 * redraws. Any other result goes to ErrorMessageHandler.handlePlateError and the screen closes. On
 * a request error it re-enables refresh, hides progress, shows a load-failure toast and closes the
 * screen.
 */
package unnamed;

import android.view.View;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.bean.forum.PublishStateInfo;
import com.huawei.fans.bean.forum.TopicTypeInfo;
import com.huawei.fans.module.forum.activity.publish.SelectorOfSubjectToPublishActivity;

import java.util.List;

public class SubjectPublishStateCallback extends CircleApi.DialogCallback<PublishStateInfo> {

    public final SelectorOfSubjectToPublishActivity activity;

    public SubjectPublishStateCallback(SelectorOfSubjectToPublishActivity selectorOfSubjectToPublishActivity) {
        this.activity = selectorOfSubjectToPublishActivity;
    }

    @Override
    public void onError(HttpResult<PublishStateInfo> httpResult) {
        super.onError(httpResult);
        if (this.activity.getRefresh() != null) {
            this.activity.getRefresh().setEnableRefresh(true);
        }
        if (this.activity.getProgress() != null) {
            this.activity.getProgress().setVisibility(View.GONE);
        }
        ToastHelper.show(R.string.msg_load_more_fail);
        this.activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (this.activity.getProgress() != null) {
            this.activity.getProgress().setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart(HttpRequest4<PublishStateInfo, ? extends HttpRequest4> httpRequest4) {
        super.onStart(httpRequest4);
        if (this.activity.getProgress() != null) {
            this.activity.getProgress().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(HttpResult<PublishStateInfo> httpResult) {
        PublishStateInfo body = httpResult.body();
        // A null body ends the call with no UI change, and the screen stays open.
        if (body != null) {
            int result = body.getResult();
            String msg = body.getMsg();
            if (result == 0) {
                if (this.activity.getRefresh() != null) {
                    // Refresh is turned off after a good load; the error path turns it back on.
                    this.activity.getRefresh().setEnableRefresh(false);
                }
                PublishPlateAndSubjectInfo forumtypes = body.getForumtypes();
                List<TopicTypeInfo> editableTopics = TopicTypeInfo.getEditableTopics(forumtypes.getThreadclass());
                // The selection is read from the old subject info before the next line replaces
                // it; reading it afterwards would lose the user's earlier choice.
                TopicTypeInfo selectedType = SelectorOfSubjectToPublishActivity.getSubjectsInfo(this.activity) != null ? SelectorOfSubjectToPublishActivity.getSubjectsInfo(this.activity).getSelectedType() : null;
                SelectorOfSubjectToPublishActivity.setSubjectsInfo(this.activity, new PublishPlateAndSubjectInfo(forumtypes));
                // The new info gets the editable subset of thread classes computed from the
                // response, not the full list.
                SelectorOfSubjectToPublishActivity.getSubjectsInfo(this.activity).setThreadclass(editableTopics);
                SelectorOfSubjectToPublishActivity.getSubjectsInfo(this.activity).setSelectedType(selectedType);
                SelectorOfSubjectToPublishActivity.refreshUI(this.activity);
                return;
            }
            // msg is used only on this path, together with the result code.
            ErrorMessageHandler.handlePlateError(result, msg);
            this.activity.finish();
        }
    }
}
