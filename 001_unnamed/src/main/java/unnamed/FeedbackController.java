package unnamed;

import android.view.ViewGroup;

import com.huawei.fans.module.forum.activity.publish.base.holder.PublishFeedbackHolder;
import com.huawei.fans.module.forum.adapter.holder.SimpleTextHolder;

/**
 * The paragraphs of a feedback thread, plus its form (device, problem kind and level, app,
 * contact number) and the tip shown under it.
 */
public class FeedbackController extends PublishController {

    public PublishFeedbackHolder feedbackHolder;
    public SimpleTextHolder tipHolder;

    /** The feedback form is created and added once; it is bound again on every call. */
    public void addFeedbackContainer(ViewGroup parent) {
        if (feedbackHolder == null) {
            feedbackHolder = new PublishFeedbackHolder(parent);
            parent.addView(feedbackHolder.itemView);
        }
        feedbackHolder.bind(getPublishCallback());
    }

    public void addTipContainer(ViewGroup parent) {
        if (tipHolder == null) {
            tipHolder = new SimpleTextHolder(parent);
            parent.addView(tipHolder.itemView);
        }
        tipHolder.showPublishFeedbackTip();
    }

    public PublishFeedbackHolder getFeedbackHelper() {
        return feedbackHolder;
    }

    /** The contact number typed in the form, null before the form exists. */
    public String getTel() {
        return feedbackHolder == null ? null : StringUtils.asString(feedbackHolder.mTelEdit.getText());
    }

    /** The app name typed in the form, null before the form exists. */
    public String getAppName() {
        return feedbackHolder == null ? null : StringUtils.asString(feedbackHolder.mAppInfosEdit.getText());
    }
}
