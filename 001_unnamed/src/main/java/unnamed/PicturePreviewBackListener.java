/*
 * Handles the picture preview's back control. It posts a selection event with false, then finishes
 * the activity, through the DebouncedClickListener base's onSingleClick.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.PicturePreviewActivity;

public class PicturePreviewBackListener extends DebouncedClickListener{
    public final PicturePreviewActivity activity;

    public PicturePreviewBackListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        activity.postSelectionEvent(false);
        activity.finish();
    }
}
