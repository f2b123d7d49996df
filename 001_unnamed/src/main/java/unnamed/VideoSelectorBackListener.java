/*
 * Finishes the owning video selector activity when the base click listener calls onSingleClick.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.publish.SelectorOfVideoToPublishActivity;

public class VideoSelectorBackListener extends DebouncedClickListener {
    public final SelectorOfVideoToPublishActivity owner;

    public VideoSelectorBackListener(SelectorOfVideoToPublishActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleClick(View v) {
        this.owner.finish();
    }
}
