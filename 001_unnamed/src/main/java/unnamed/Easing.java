package unnamed;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 插值类
 */
public abstract class Easing{
    /**
     * Id of the smart easing
     */
    public static final int ID_SMART = 0;

    /**
     * Id of the linear easing
     */
    public static final int ID_LINEAR = 1;

    /**
     * Parameterised Smart interpolator
     */
     public static final Easing SMART = new SmartEasing();

    /**
     * Parameterised Linear interpolator
     */
     public static final Easing LINEAR = new LinearEasing();

    /**
     * 插值曲线进入
     * @param progress setting of the interpolator
     * @return result of the interpolation
     */
    public abstract float inInterpolate(float progress);

    /**
     * 插值曲线退出
     * @param progress setting of the interpolator
     * @return result of the interpolation
     */
    public abstract float outInterpolate(float progress);

    /**
     * Get an interpolator using an id
     * @param id as {@link #ID_SMART}, {@link #ID_LINEAR}...
     * @return the found easing
     * @throws IllegalArgumentException if the id is unknown
     */
    public static Easing fromId(final int id) {
        // Only ID_LINEAR and ID_SMART are known. Any other id throws.
        switch (id) {

            case ID_LINEAR:
                return LINEAR;
            case ID_SMART:
                return SMART;
        }
        throw new IllegalArgumentException("Unknown id: " + id);
    }

    /**
     * Scaling factor to get both in and out to meet at 1
     *
     * @return scaling factor not zero
     */
    public float getScale(float progress) {
        // The default needs no correction. SmartEasing overrides this.
        return 1f;
    }

    public static class LinearEasing extends Easing {
        public LinearEasing() {
        }

        @Override
        public float inInterpolate(float v) {
            return v;
        }

        @Override
        public float outInterpolate(float v) {
            return v;
        }
    }

    /**
     * 相对Linear更加温和的曲线
     */
    public static class SmartEasing extends Easing {

        /**
         * The same tension is used for both the accelerate and the decelerate curve.
         */
        public static final float DEFAULT_TENSION = (float) 3;

        public final Interpolator accelerateInterpolator;

        public final Interpolator decelerateInterpolator;

        public SmartEasing() {
            this(DEFAULT_TENSION);
        }

        public SmartEasing(float tension) {
            accelerateInterpolator = new AccelerateInterpolator(tension);
            decelerateInterpolator = new DecelerateInterpolator(tension);
        }

        @Override
        public float inInterpolate(float v) {
            return accelerateInterpolator.getInterpolation(v);
        }

        @Override
        public float outInterpolate(float v) {
            return decelerateInterpolator.getInterpolation(v);
        }

        @Override
        public float getScale(float progress) {
            // Example with tension 3 at progress 0.5: in = 0.5^6 = 0.015625 and out = 0.984375,
            // giving 1/1.96875 ≈ 0.508. The result is 1 at progress 0 and 1, and never above 1 in
            // between.
            return 1f / (1f - inInterpolate(progress) + outInterpolate(progress));
        }
    }

}
