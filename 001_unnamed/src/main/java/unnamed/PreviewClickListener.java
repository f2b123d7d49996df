/*
 * Toggles full-screen mode of the picture preview activity on a single, debounced click on a
 * preview view.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.PicturePreviewActivity;

/*
    图片预览视图点击回调
 */
public class PreviewClickListener extends DebouncedClickListener {

    public final PicturePreviewActivity.PicturePreviewAdapter adapter;

    public PreviewClickListener(PicturePreviewActivity.PicturePreviewAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onSingleClick(View v) {
        // Assumes the adapter's mContext is the PicturePreviewActivity; any other context throws
        // ClassCastException.
        PicturePreviewActivity activity = (PicturePreviewActivity) adapter.mContext;
        PicturePreviewActivity.setFullScreen(activity, !PicturePreviewActivity.isFullScreen(activity));

        // resetTime is called after the toggle, once the click has been handled.
        resetTime();
    }
    
}
