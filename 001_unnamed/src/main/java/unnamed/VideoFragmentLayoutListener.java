package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.VideoShow;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;

/**
 * Fits the video details player to its box again whenever the video layout changes size.
 */
public class VideoFragmentLayoutListener implements View.OnLayoutChangeListener {
    public final BlogDetailsVideoFragment fragment;

    public VideoFragmentLayoutListener(BlogDetailsVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        VideoShow video = BlogDetailsVideoFragment.getVideoInfo(fragment);
        if (video != null && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
            // Posts the VideoSizeRunnable for the bound video's size.
            BlogDetailsVideoFragment.scrollToFloorPage(fragment, video.getVideowidth(), video.getVideoheight());
        }
    }
}
