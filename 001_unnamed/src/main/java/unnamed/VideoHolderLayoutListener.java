package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.VideoHolder;

/**
 * Fits the holder's video surface to its box again whenever the video layout changes size.
 */
public class VideoHolderLayoutListener implements View.OnLayoutChangeListener {
    public final VideoHolder holder;

    public VideoHolderLayoutListener(VideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            holder.resizeVideoSurface();
        }
    }
}
