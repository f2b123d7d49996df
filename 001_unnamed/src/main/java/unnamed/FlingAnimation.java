package unnamed;

/**
 * Fling animation driven by a {@link FlingModel}.
 */
public class FlingAnimation extends DynamicAnimation<FlingAnimation> {

    /**
     * Creates a fling animation for the given value holder and model.
     *
     * @param floatValueHolder the float value holder whose value is to be animated
     * @param model the fling model to be used in the animation
     */
    public FlingAnimation(FloatHolder floatValueHolder, FlingModel model) {
        super(floatValueHolder, model);
        // Hands the model the scaled minimum visible change right away, so its stopping threshold
        // follows the animation's value scale.
        model.applyMinVisibleChange(getScaledMinVisibleChange());
    }

    /**
     * Creates a fling animation that changes the value of the property with an initial velocity
     * and friction.
     *
     * @param property the property to be animated
     * @param startVelocity the original velocity of the animation
     * @param friction the friction to be applied in the animation
     * @param <K> the class to which the animated property belongs
     */
    public <K> FlingAnimation(
            FloatProperty2<K> property, float startVelocity, float friction) {
        super(property, new FlingModel(startVelocity, friction));
        // The cast holds because the super call was just given a FlingModel.
        FlingModel model = (FlingModel) getModel();
        model.applyMinVisibleChange(getScaledMinVisibleChange());
    }

    /**
     * Creates a fling animation without a property, with an initial velocity and friction.
     *
     * @param startVelocity the original velocity of the animation
     * @param friction the friction to be applied in the animation
     */
    public FlingAnimation(float startVelocity, float friction) {
        super((FloatProperty2) null, new FlingModel(startVelocity, friction));
        FlingModel model = (FlingModel) getModel();
        model.applyMinVisibleChange(getScaledMinVisibleChange());
    }

    /** {@inheritDoc} */
    @Override
    public float getValueThreshold() {
        // The animation's threshold is its scaled minimum visible change.
        return getScaledMinVisibleChange();
    }

    /**
     * The model always gets less than the given value, e.g. 4 gives 3.
     */
    @Override
    public FlingAnimation applyMinVisibleChange(float minVisibleChange) {
        // The model gets three quarters of the given change.
        getModel().applyMinVisibleChange(minVisibleChange * .75f);
        return this;
    }

    /**
     * Returns the state of the animation at the provided time.
     *
     * @param time duration in milliseconds, for which to calculate animation's state
     * @return state at the given time
     */
    public FlingState getStateAtTime(float time) {
        // Turns milliseconds into seconds and applies valueScale, e.g. 500 ms with a scale of 1
        // gives 0.5; the returned state carries this converted time.
        time = time * valueScale / 1000f;
        float position = getModel().getPosition(time);
        float velocity = getModel().getVelocity(time);
        float acceleration = getModel().getAcceleration(time);
        return new FlingState(time, position, velocity, acceleration);
    }
}
