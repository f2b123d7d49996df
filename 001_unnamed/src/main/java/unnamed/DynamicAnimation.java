/*
 * Wraps an AnimationModel as an Android Interpolator: it samples the model's position, velocity
 * and acceleration at a scaled time and returns a normalized position. The model's duration is
 * copied into valueScale whenever a constructor or setSpring receives a non-null model. It
 * stretches either the interpolator fraction or a time inside the animation window onto model
 * time. An optional UpdateListener receives every sample before the normalized value is returned.
 * The constructor picks a default minimum visible change by comparing the property against the
 * static ViewProperty instances, and setters return T for chaining.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> implements Interpolator {
    public static final ViewProperty ALPHA = new AlphaProperty("alpha");
    public static final float MIN_VISIBLE_CHANGE_ALPHA = (1.0F / 256.0F);
    public static final float MIN_VISIBLE_CHANGE_PIXELS = 0.001F;
    public static final float MIN_VISIBLE_CHANGE_ROTATION = 0.1F;
    public static final float MIN_VISIBLE_CHANGE_ROTATION_DEGREES = 1.0F;
    public static final float MIN_VISIBLE_CHANGE_SCALE = 0.002F;
    public static final ViewProperty ROTATION = new RotationProperty("rotation");
    public static final ViewProperty ROTATION_X = new RotationXProperty("rotationX");
    public static final ViewProperty ROTATION_Y = new RotationYProperty("rotationY");
    public static final ViewProperty SCALE_X = new ScaleXProperty("scaleX");
    public static final ViewProperty SCALE_Y = new ScaleYProperty("scaleY");
    public static final ViewProperty SCROLL_X = new ScrollXProperty("scrollX");
    public static final ViewProperty SCROLL_Y = new ScrollYProperty("scrollY");
    public static final ViewProperty TRANSLATION_X = new TranslationXProperty("translationX");
    public static final ViewProperty TRANSLATION_Y = new TranslationYProperty("translationY");
    public static final ViewProperty TRANSLATION_Z = new TranslationZProperty("translationZ");
    public static final float UNSET = Float.MAX_VALUE;
    public static final float VELOCITY_THRESHOLD_FACTOR = 0.75F;
    public static final ViewProperty X = new XProperty("x");
    public static final ViewProperty Y = new YProperty("y");
    public static final ViewProperty Z = new ZProperty("z");
    public float maxValue = Float.MAX_VALUE;
    /**
     * Initialized after maxValue and relying on field declaration order, so the default range runs
     * from -Float.MAX_VALUE to Float.MAX_VALUE.
     */
    public float minValue = -this.maxValue;
    public final FloatProperty2 property;
    public AnimationModel spring;
    public long mDuration = 300L;
    public UpdateListener updateListener;
    /**
     * Holds the model duration; setSpring(null) leaves the previous value in place.
     */
    public float valueScale;
    public float minVisibleChange;

    public interface UpdateListener {
        void onUpdate(float f, float f2, float f3, float f4);
    }

    public abstract T applyMinVisibleChange(float f);

    /**
     * Unlike the property constructor, this one wraps the holder in a FloatValueHolderProperty and
     * always uses a minimum visible change of 0.001.
     */
    public DynamicAnimation(final FloatHolder floatHolder, AnimationModel animationModel) {
        this.spring = animationModel;
        if (this.spring != null) {
            this.valueScale = this.spring.getDuration() * 1.0F;
        }
        this.property = new FloatValueHolderProperty(this, "FloatValueHolder", floatHolder);
        this.minVisibleChange = 0.001F;
    }

    public <K> DynamicAnimation(final FloatProperty2<K> floatProperty, AnimationModel animationModel) {
        this.spring = animationModel;
        if (this.spring != null) {
            this.valueScale = this.spring.getDuration() * 1.0F;
        }
        this.property = floatProperty;
        // The comparison is by identity, so only the shared static instances get these thresholds.
        // Any other property, even a separately built one with the same name, falls to 1.0.
        // applyMinVisibleChange is not called here, only from setMinimumVisibleChange.
        if (this.property == ROTATION || this.property == ROTATION_X || this.property == ROTATION_Y) {
            this.minVisibleChange = 0.1F;
        } else if (this.property == ALPHA) {
            this.minVisibleChange = MIN_VISIBLE_CHANGE_ALPHA;
        } else if (this.property == SCALE_X || this.property == SCALE_Y) {
            this.minVisibleChange = MIN_VISIBLE_CHANGE_SCALE;
        } else {
            this.minVisibleChange = 1.0F;
        }
    }

    // Maps a time inside [startTime, startTime + duration] onto the model's timeline.
    public float getValueAtTime(float f) {
        // Returns 0 outside the window or when valueScale is 0 or -1. The model must be set,
        // because getStartTime is read on it. Example: start 100, mDuration 300, valueScale 600
        // and f 250 give (150/300)*600/1000 = 0.3 as model time.
        if (this.mDuration < 0 || f < this.spring.getStartTime() || f > this.spring.getStartTime() + this.mDuration || this.valueScale == 0.0F || this.valueScale == -1.0F) {
            return 0.0F;
        }
        float startTime = ((f - this.spring.getStartTime()) / this.mDuration) * this.valueScale / 1000.0F;
        float g = getModel().getPosition(startTime);
        float c = getModel().getVelocity(startTime);
        float b = getModel().getAcceleration(startTime);
        if (this.updateListener != null) {
            this.updateListener.onUpdate(startTime, g, c, b);
        }
        // Divides by the absolute end position, so the result keeps the sign of the position
        // itself. An end position of 0 gives infinity or NaN.
        return g / Math.abs(getModel().getEndPosition());
    }

    public float getFinalPosition() {
        return getModel().getEndPosition();
    }

    public float getDuration() {
        return getModel().getDuration();
    }

    public float getValueRange() {
        return Math.abs(getModel().getEndPosition() - getModel().getStartPosition());
    }

    public T setSpring(AnimationModel animationModel) {
        this.spring = animationModel;
        if (this.spring != null) {
            this.valueScale = this.spring.getDuration() * 1.0F;
        }
        return (T) this;
    }

    public T setMinimumVisibleChange(float f) {
        // Zero and negative values are rejected before the field changes, so a failed call keeps
        // the old threshold. Accepted values are then passed to the subclass hook.
        if (f <= 0.0F) {
            throw new IllegalArgumentException("Minimum visible change must be positive.");
        }
        this.minVisibleChange = f;
        applyMinVisibleChange(this.minVisibleChange);
        return (T) this;
    }

    public T setMaxValue(float f) {
        this.maxValue = f;
        return (T) this;
    }

    public T setMinValue(float f) {
        this.minValue = f;
        return (T) this;
    }

    public T setDuration(long duration) {
        // Because negatives are rejected here, durations set through this method never trigger the
        // mDuration < 0 guard in getValueAtTime.
        if (duration < 0) {
            throw new IllegalArgumentException("Animators cannot have negative duration: " + duration);
        }
        this.mDuration = duration;
        return (T) this;
    }

    @Override
    public float getInterpolation(float f) {
        // Example: f = 0.5 with valueScale 600 samples the model at 0.3. Unlike getValueAtTime
        // there is no window check, and the position is divided by the full start-to-end range,
        // which must be non-zero for a finite result.
        float startTime = f * this.valueScale / 1000.0F;
        float g = getModel().getPosition(startTime);
        if (this.updateListener != null) {
            this.updateListener.onUpdate(startTime, g, getModel().getVelocity(startTime), getModel().getAcceleration(startTime));
        }
        return g / getValueRange();
    }

    public final <M extends AnimationModel> M getModel() {
        // The cast is unchecked: if the caller's M does not match the stored model, a
        // ClassCastException occurs where the result is assigned.
        return (M) this.spring;
    }

    public T setUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
        return (T) this;
    }

    public final float getScaledMinVisibleChange() {
        // The factor 0.75 equals VELOCITY_THRESHOLD_FACTOR; for ALPHA, 1/256 * 0.75 is about
        // 0.0029.
        return this.minVisibleChange * 0.75F;
    }


    public static abstract class ViewProperty extends FloatProperty2<View> {
        // Access constructor used by the nested property subclasses.
        public ViewProperty(String str, TranslationXProperty accessMarker) {
            // The marker argument is ignored, so the result is the same as constructing with the
            // name alone.
            this(str);
        }

        public ViewProperty(String str) {
            super(str);
        }
    }
}
