/*
 * Closes the video preview activity on any debounced click; the clicked view is not checked, so
 * one instance can serve several views.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.publish.PreviewOfVideoActivity;

public class PreviewOfVideoFinishClickListener extends DebouncedClickListener {

    public final PreviewOfVideoActivity activity;

    public PreviewOfVideoFinishClickListener(PreviewOfVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
