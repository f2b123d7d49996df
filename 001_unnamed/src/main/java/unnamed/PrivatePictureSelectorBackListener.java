package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.PrivateMessagePictureSelectorActivity;

/**
 * The close button of the private message picture selector: closes the album list if it is open, else the
 * screen (as the back key does).
 */
public class PrivatePictureSelectorBackListener extends DebouncedClickListener {
    public final PrivateMessagePictureSelectorActivity activity;

    public PrivatePictureSelectorBackListener(PrivateMessagePictureSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        if (PrivateMessagePictureSelectorActivity.getGroupRecycler(activity).getVisibility() == View.VISIBLE) {
            PrivateMessagePictureSelectorActivity.getPicSelectorRecycler(activity).setVisibility(View.VISIBLE);
            PrivateMessagePictureSelectorActivity.getGroupRecycler(activity).setVisibility(View.INVISIBLE);
        } else {
            activity.finish();
        }
    }
}
