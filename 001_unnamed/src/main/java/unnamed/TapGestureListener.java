/*
 * Turns a confirmed single tap into a performClick on the image view; a tap is confirmed only once
 * the detector has ruled out a double tap.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.huawei.fans.widget.scaleImageView.SubsamplingScaleImageView;

/**
 * TapGestureListener 单击监听
 *
 */
public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    /** 图片显示View */
    public final SubsamplingScaleImageView imageView;

    /**
     * @param amaterasu 图片显示View
     */
    public TapGestureListener(SubsamplingScaleImageView amaterasu) {
        super();
        imageView = amaterasu;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        imageView.performClick();
        // Returning true marks the event as consumed.
        return true;
    }

}
