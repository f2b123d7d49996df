package unnamed;

import android.view.View;

import com.huawei.fans.module.recommend.topicchose.activity.TopicChoseActivity;

/** The "cancel" beside the topic search box: empties the box (the activity's watcher then reloads all topics). */
public class CancelSearchClickListener extends DebouncedClickListener {
    public final TopicChoseActivity activity;

    public CancelSearchClickListener(TopicChoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.et_seach_text.setText("");
    }
}
