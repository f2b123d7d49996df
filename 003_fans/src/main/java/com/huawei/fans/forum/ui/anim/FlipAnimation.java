/*
 * Flips a view about its vertical axis over 800 ms while pushing it back in depth, with the depth
 * greatest halfway through. On each frame applyTransformation reports the interpolated time to an
 * optional listener and computes a Y rotation and a Z offset. It renders them through a Camera
 * into the transformation matrix and then shifts the matrix so the turn pivots on the given
 * center. The Camera is created in initialize, which the animation framework runs before any frame
 * is applied.
 */
package com.huawei.fans.forum.ui.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A 3D Animation.
 */
public class FlipAnimation extends Animation {

    public static final boolean DEBUG = false;
    public static final boolean ENABLED = true;
    public static final boolean DISABLED = false;

    public static final float MAX_DEPTH = 310.0f;
    public static final long DURATION_MS = 800L;

    /**
     * Chooses the sweep: forward turns from 0 to 180 degrees, otherwise from 360 down to 180.
     */
    private final boolean forward;
    private final float centerY;
    private final float centerX;
    private Camera mCamera;
    private TimeChangeListener listener;

    public FlipAnimation(float centerX, float centerY, boolean forward) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.forward = forward;

        // Animation will last for 800ms.
        setDuration(DURATION_MS);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    public interface TimeChangeListener {
        void onTimeChanged(float interpolatedTime);
    }

    public void setListener(TimeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (listener != null) {
            listener.onTimeChanged(interpolatedTime);
        }
        float startDegree = 0.0F;
        float endDegree = 0.0F;
        if (forward) {
            startDegree = 0;
            endDegree = 180f;
        } else if (!forward) {
            startDegree = 360f;
            endDegree = 180f;
        }

        float rotateY = startDegree + ((endDegree - startDegree) * interpolatedTime);
        // Past the halfway point 180 degrees is taken off, so the view never shows its mirrored
        // back. Forward at t=0.75 gives 135-180=-45 degrees, and backward gives 225-180=45.
        if (interpolatedTime > 0.5F ? ENABLED : DISABLED) {
            rotateY -= 180f;
        }
        // Depth rises linearly from 0 at both ends to 155 at t=0.5; for example t=0.25 gives
        // 0.25*310=77.5.
        float z = (0.5F - Math.abs(interpolatedTime - 0.5F)) * MAX_DEPTH;

        Matrix matrix = transformation.getMatrix();

        // save and restore keep each frame's translate and rotate from building up on the shared
        // Camera.
        mCamera.save();
        mCamera.translate(0, 0, z);
        mCamera.rotateY(rotateY);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // 使用Matrix.preTranslate和Matrix.postTranslate方法来调整RotateY旋转中心
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
