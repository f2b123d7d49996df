package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator<Rect> {

    public RectEvaluator() {
    }

    /**
     * @param rect the rect to be set
     */
    public  RectEvaluator(Rect rect) {
        mRect = rect;
    }

    /**
     * When set, this one Rect is filled and returned on every call, so a result kept by the caller
     * is overwritten by the next frame. When null, each call returns a new Rect.
     */
    public Rect mRect;

    /**
     * @param fraction   [0 1]
     * @param startValue left rect
     * @param endValue   right rect
     * @return the middle rect
     */
    @Override
    public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
        // Each edge is interpolated linearly and truncated toward zero, e.g. left 0 to 10 at
        // fraction 0.55 gives 5.
        int left = startValue.left + (int) ((endValue.left - startValue.left) * fraction);
        int top = startValue.top + (int) ((endValue.top - startValue.top) * fraction);
        int right = startValue.right + (int) ((endValue.right - startValue.right) * fraction);
        int bottom = startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction);

        if (null == mRect) {
            return new Rect(left, top, right, bottom);
        } else {
            mRect.set(left, top, right, bottom);
        }
        return mRect;
    }

}
