/*
 * Debounced close handler that first calls the activity's static sendPostEvent with false and then
 * finishes the activity, so the event is always sent before finish.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.PrivateMessagePicturePreviewActivity;

public class PicturePreviewCloseListener extends DebouncedClickListener {

    public final PrivateMessagePicturePreviewActivity activity;

    public PicturePreviewCloseListener(PrivateMessagePicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        PrivateMessagePicturePreviewActivity.sendPostEvent(activity, false);
        activity.finish();
    }
}
