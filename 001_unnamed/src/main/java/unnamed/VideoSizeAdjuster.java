/*
 * Fits the fragment's video surface inside its parent and keeps the image's aspect ratio. It is a
 * Runnable so it can run once the parent has been measured. Comparing the width and height scale
 * factors chooses which side fills the parent; equal factors make the surface match the parent
 * both ways.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

public class VideoSizeAdjuster implements Runnable {

    public final BlogDetailsVideoPageItemFragment fragment;
    public final int imageWidth;
    public final int imageHeight;

    public VideoSizeAdjuster(BlogDetailsVideoPageItemFragment fragment, int imageWidth, int imageHeight) {
        this.fragment = fragment;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public void run() {
        int parentWidth = ((View) BlogDetailsVideoPageItemFragment.getSurfaceView(fragment).getParent()).getMeasuredWidth();
        int parentHeight = ((View) BlogDetailsVideoPageItemFragment.getSurfaceView(fragment).getParent()).getMeasuredHeight();
        // 该视图未加载时处理
        if (parentWidth == 0 || parentHeight == 0)
            return;
        // Width limits: image 1920x1080 in parent 1080x1920 gives 1.78 > 0.5625, so width is 1080
        // and height is round(1080*1080/1920) = 608.
        if (imageWidth * 1.0f / parentWidth > imageHeight * 1.0f / parentHeight) {
            BlogDetailsVideoPageItemFragment.getSurfaceView(fragment).getLayoutParams().width = parentWidth;
            BlogDetailsVideoPageItemFragment.getSurfaceView(fragment).getLayoutParams().height = Math.round(imageHeight * 1.0f * parentWidth / imageWidth);
            BlogDetailsVideoPageItemFragment.getSurfaceView(fragment).requestLayout();
        } else if (imageWidth * 1.0f / parentWidth == imageHeight * 1.0f / parentHeight) {
            BlogDetailsVideoPageItemFragment.getSurfaceView(fragment).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            BlogDetailsVideoPageItemFragment.getSurfaceView(fragment).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Height limits: image 720x1280 in parent 1080x1080 gives 0.667 < 1.185, so height is
            // 1080 and width is round(720*1080/1280) = 608.
            BlogDetailsVideoPageItemFragment.getSurfaceView(fragment).getLayoutParams().width = Math.round(imageWidth * 1.0f * parentHeight / imageHeight);
            BlogDetailsVideoPageItemFragment.getSurfaceView(fragment).getLayoutParams().height = parentHeight;
        }
        // Applies the changed layout params for whichever branch ran.
        BlogDetailsVideoPageItemFragment.getSurfaceView(fragment).requestLayout();
    }
}
