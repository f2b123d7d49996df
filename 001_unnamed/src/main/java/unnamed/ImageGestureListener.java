/*
 * Turns gestures from a GestureDetector into actions on a SubsamplingScaleImageView, reading and
 * writing the view's state through its static accessors. A qualifying fling starts a
 * non-interruptible animation toward a shifted center. A confirmed single tap becomes a click on
 * the view. A double tap either records quick-scale start state in the view or runs an immediate
 * double-tap zoom. The context is kept only for passing to initGestureDetector on double tap.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.huawei.fans.widget.scaleImageView.SubsamplingScaleImageView;

public class ImageGestureListener extends GestureDetector.SimpleOnGestureListener{
    public final Context context;
    public final SubsamplingScaleImageView imageView;

    public ImageGestureListener(SubsamplingScaleImageView imageView, Context context) {
        this.imageView = imageView;
        this.context = context;
    }
    /*快速滑动*/
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling only counts when the view is pannable, ready and not zooming, the finger moved
        // more than 50 px on at least one axis, and the speed exceeds 500 px/s on at least one
        // axis. Any other fling goes to the default handler.
        if (SubsamplingScaleImageView.isPanEnabled(imageView) && SubsamplingScaleImageView.isReady(imageView)
                && SubsamplingScaleImageView.getTranslate(imageView) != null
                && e1 != null && e2 != null && (Math.abs(e1.getX() - e2.getX()) > 50 || Math.abs(e1.getY() - e2.getY()) > 50)
                && (Math.abs(velocityX) > 500 || Math.abs(velocityY) > 500) && !SubsamplingScaleImageView.isZooming(imageView)) {
            // The target translation projects the current one by a quarter of the velocity. For
            // example, translate x 0 and velocityX -2000 give x -500.
            PointF vTranslate2 = new PointF(SubsamplingScaleImageView.getTranslate(imageView).x + (velocityX * 0.25f), SubsamplingScaleImageView.getTranslate(imageView).y + (velocityY * 0.25f));
            // 计算目标中心点
            float centerXd = (imageView.getWidth() / 2 - vTranslate2.x) / SubsamplingScaleImageView.getScale(imageView);
            // Converts the view center under that translation into source coordinates. Continuing
            // the example with width 1000 and scale 2: (500 - (-500)) / 2 = 500.
            float centerYd = (imageView.getHeight() / 2 - vTranslate2.y) / SubsamplingScaleImageView.getScale(imageView);

            SubsamplingScaleImageView.AnimationBuilder anim = imageView.new AnimationBuilder(new PointF(centerXd, centerYd), null).withEasing(1);
            SubsamplingScaleImageView.AnimationBuilder.setInterruptible(anim, false);
            SubsamplingScaleImageView.AnimationBuilder.setOrigin(anim, 3);
            anim.start();
            // Returning true consumes the fling so the default handler does not also run.
            return true;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
    /* 单击 */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // 单击，执行点击事件
        imageView.performClick();
        // Always consumes the tap after performClick, which runs the view's click listener if one
        // is set.
        return true;
    }
    /*ImageView双击手势change大小*/
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (SubsamplingScaleImageView.isDoubleTapEnabled(imageView) && SubsamplingScaleImageView.isReady(imageView)
                && SubsamplingScaleImageView.getTranslate(imageView) != null) {
            SubsamplingScaleImageView.initGestureDetector(imageView, this.context);
            if (SubsamplingScaleImageView.isQuickScaleEnabled(imageView)) {
                SubsamplingScaleImageView.setCenterStart(imageView, new PointF(e.getX(), e.getY()));
                // Start points are copied into new PointF objects, so later changes to the live
                // translation or last point leave the recorded start values intact.
                SubsamplingScaleImageView.setTranslateStart(imageView, new PointF(SubsamplingScaleImageView.getTranslate(imageView).x, SubsamplingScaleImageView.getTranslate(imageView).y));
                SubsamplingScaleImageView.setScaleStart(imageView, SubsamplingScaleImageView.getScale(imageView));
                SubsamplingScaleImageView.setQuickScaling(imageView, true);
                SubsamplingScaleImageView.setZooming(imageView, true);
                SubsamplingScaleImageView.setQuickScaleLastDistance(imageView, -1f);
                SubsamplingScaleImageView.setSourceCenterStart(imageView, imageView.toSourceCoord(SubsamplingScaleImageView.getCenterStart(imageView)));
                SubsamplingScaleImageView.setQuickScaleLastPoint(imageView, new PointF(e.getX(), e.getY()));
                SubsamplingScaleImageView.setQuickScaleStart(imageView, new PointF(SubsamplingScaleImageView.getQuickScaleLastPoint(imageView).x, SubsamplingScaleImageView.getQuickScaleLastPoint(imageView).y));
                SubsamplingScaleImageView.setQuickScaleMoved(imageView, false);
                // Returns false after recording quick-scale state, leaving the tap unconsumed by
                // this listener.
                return false;
            } else {
                // Zooms around the tapped point, which is passed both in source coordinates and in
                // view coordinates.
                SubsamplingScaleImageView.doubleTapZoom(imageView, imageView.toSourceCoord(new PointF(e.getX(), e.getY())), new PointF(e.getX(), e.getY()));
                return true;
            }

        }

        // When double tap is disabled, the view is not ready or it has no translation, the result
        // comes from the superclass's onDoubleTapEvent, which SimpleOnGestureListener returns as
        // false.
        return super.onDoubleTapEvent(e);
    }
}
