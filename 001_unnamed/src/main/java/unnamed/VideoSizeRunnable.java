/*
 * Resizes the fragment's video surface to fit its parent while keeping the video's aspect ratio.
 * The ratio of video width to parent width and the ratio of video height to parent height decide
 * which side fills the parent. The other side is scaled, and the layout behind it is painted black
 * for the bars. When the two ratios are exactly equal, the surface matches the parent and the
 * background becomes transparent.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;

/**
 * 按视频尺寸调整播放视图的布局
 */
public class VideoSizeRunnable implements Runnable {

    public final BlogDetailsVideoFragment fragment;

    public final int videoWidth;

    public final int videoHeight;

    public VideoSizeRunnable(BlogDetailsVideoFragment fragment, int videoWidth, int videoHeight) {
        this.fragment = fragment;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    public void run() {
        int surfaceViewParentWidth=((View)BlogDetailsVideoFragment.getSurfaceView(fragment).getParent()).getMeasuredWidth();
        int surfaceViewParentHeight=((View)BlogDetailsVideoFragment.getSurfaceView(fragment).getParent()).getMeasuredHeight();
        // Parent sizes come from the last measure pass. Zero means the parent has not been
        // measured yet, and the ratios below would divide by zero.
        if(surfaceViewParentWidth==0||surfaceViewParentHeight==0){
            return;
        }
        // Example with a 1080x1920 parent: a 1920x1080 video gives 1.78 against 0.56, so width
        // fills at 1080 and height becomes round(1080*1080/1920) = round(607.5) = 608. A 480x1280
        // video gives 0.44 against 0.67, so height fills at 1920 and width becomes 480*1920/1280 =
        // 720. The middle branch needs exact float equality.
        if( this.videoWidth * 1.0f/surfaceViewParentWidth >  this.videoHeight *1.0f/surfaceViewParentHeight){
            //宽度占满，高度按比例缩放
            BlogDetailsVideoFragment.getSurfaceView(fragment).getLayoutParams().width=surfaceViewParentWidth;
            BlogDetailsVideoFragment.getSurfaceView(fragment).getLayoutParams().height=Math.round(
                    this.videoHeight *1.0f*surfaceViewParentWidth/ this.videoWidth );
            BlogDetailsVideoFragment.getSurfaceView(fragment).requestLayout();
            BlogDetailsVideoFragment.getVideoLayout(fragment).setBackgroundColor(
                    HwFansApplication.getContext().getResources().getColor(R.color.color_black));
        }else if( this.videoWidth * 1.0f/surfaceViewParentWidth ==  this.videoHeight *1.0f/surfaceViewParentHeight){
            //相等
            BlogDetailsVideoFragment.getSurfaceView(fragment).getLayoutParams().width=LinearLayout.LayoutParams.MATCH_PARENT;
            BlogDetailsVideoFragment.getSurfaceView(fragment).getLayoutParams().height=LinearLayout.LayoutParams.MATCH_PARENT;
            BlogDetailsVideoFragment.getVideoLayout(fragment).setBackgroundColor(
                    HwFansApplication.getContext().getResources().getColor(R.color.transparent));
        }else{
            //高度占满，宽度按比例缩放
            BlogDetailsVideoFragment.getSurfaceView(fragment).getLayoutParams().width=Math.round(
                    this.videoWidth*1.0f*surfaceViewParentHeight/ this.videoHeight);
            BlogDetailsVideoFragment.getSurfaceView(fragment).getLayoutParams().height=surfaceViewParentHeight;
            BlogDetailsVideoFragment.getVideoLayout(fragment).setBackgroundColor(
                    HwFansApplication.getContext().getResources().getColor(R.color.color_black));
        }
        // This last requestLayout applies whichever sizes the chosen branch set.
        BlogDetailsVideoFragment.getSurfaceView(fragment).requestLayout();
    }
}
