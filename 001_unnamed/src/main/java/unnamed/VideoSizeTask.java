package unnamed;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.module.forum.adapter.holder.VideoHolder;

/**
 * Fits the holder's video surface inside its parent while keeping the video's aspect ratio. One
 * axis fills the parent and the other is scaled.
 */
public class VideoSizeTask implements Runnable {
    public final VideoHolder holder;
    public final int videoWidth;
    public final int videoHeight;

    public VideoSizeTask(VideoHolder holder, int videoWidth, int videoHeight) {
        this.holder = holder;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    public void run() {
        SurfaceView surface = VideoHolder.getSurfaceView(holder);
        int parentWidth = ((View) surface.getParent()).getMeasuredWidth();
        int parentHeight = ((View) surface.getParent()).getMeasuredHeight();
        // Not laid out yet, or no video size: nothing to fit.
        if (parentWidth == 0 || parentHeight == 0 || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float widthRatio = videoWidth * 1.0f / parentWidth;
        float heightRatio = videoHeight * 1.0f / parentHeight;
        if (widthRatio > heightRatio) {
            surface.getLayoutParams().width = parentWidth;
            surface.getLayoutParams().height = Math.round(videoHeight * 1.0f * parentWidth / videoWidth);
        } else if (widthRatio == heightRatio) {
            surface.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            surface.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            surface.getLayoutParams().width = Math.round(videoWidth * 1.0f * parentHeight / videoHeight);
            surface.getLayoutParams().height = parentHeight;
        }
        surface.requestLayout();
    }
}
