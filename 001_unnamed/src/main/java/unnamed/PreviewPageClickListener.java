package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.PrivateMessagePicturePreviewActivity;

/**
 * A tap on the previewed picture: switches full screen on or off.
 */
public class PreviewPageClickListener extends DebouncedClickListener {
    public final PrivateMessagePicturePreviewActivity.PicturePreviewAdapter adapter;

    public PreviewPageClickListener(PrivateMessagePicturePreviewActivity.PicturePreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSingleClick(View v) {
        PrivateMessagePicturePreviewActivity.setFullScreen(adapter.activity,
                !PrivateMessagePicturePreviewActivity.isFullScreen(adapter.activity));
    }
}
