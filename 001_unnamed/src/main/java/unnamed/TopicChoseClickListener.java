/*
 * Debounced click listener that finishes the topic chooser activity on any click, whichever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.recommend.topicchose.activity.TopicChoseActivity;

public class TopicChoseClickListener extends DebouncedClickListener {

    public final TopicChoseActivity activity;

    public TopicChoseClickListener(TopicChoseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
