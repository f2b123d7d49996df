package unnamed;

/**
 * An abstract base class that sets up the framework for animating a property with a certain
 * physics model {@link AnimationModel}.
 *
 * @param <T> The type of {@link AnimationModel} that the physics animation will be applied to.
 */
public abstract class ModelAnimation<T extends AnimationModel> extends
        PhysicsAnimation<ModelAnimation<T>> {

    // The physics model that defines the animation.
    public T model;
    // Timing accounting variable
    public long elapsedTime;

    // Used for assigning incremental value change to the animating property
    public float previousValue = 0;

    /**
     * Base constructor for a physics animation that must be associated with an existing
     * {@link AnimationModel}.
     *
     * @param object the object whose property will be animated.
     * @param property the property that will be animated.
     * @param model the physical model for the property animation.
     */
    public <K> ModelAnimation(K object, FloatProperty2<K> property,
            T model) {
        super(object, property);
        this.model = model;
        // Update model with new settling threshold.
        this.model.setValueThreshold(getSettleThreshold());
    }

    /**
     * Without this, the next run would resume mid-timeline and its first frame would add a stale
     * delta.
     */
    private void reset() {
        // Reset elapsed time.
        elapsedTime = 0L;
        // Reset previous value for timing function.
        previousValue = 0;
    }

    /**
     * Returns whether the model reports equilibrium for the given value and velocity.
     *
     * @param value  current value of the property that we are checking this for
     * @param velocity current velocity of the property that we are checking this for
     * @return true if the animation has reached equilibrium.
     */
    @Override
    public boolean isAtEquilibrium(float value, float velocity) {
        return model.isAtEquilibrium(value, velocity);
    }

    /**
     * Cancels the dynamic animation.
     */
    @Override
    public void cancel() {
        super.cancel();
        reset();
    }


    /**
     * Returns the physical model that was associated with this animation
     *
     * @return the physical model that was associated with this animation
     */
    public T getModel() {
        return model;
    }

    @Override
    public boolean stepAnimation(long deltaT) {
        elapsedTime += deltaT;
        // Compute current time on the physics model's timeline. Convert delta time from
        // millisecond to second.
        float playTime = (float) elapsedTime / 1000;
        // Assign the incremental value change to the property.
        float deltaValue = model.getPosition(playTime);
        // getPosition is displacement from the start, so only the change since the last frame is
        // added. Example: previous 10, now 14 adds 4, and mValue keeps its start offset.
        mValue += deltaValue - previousValue;
        previousValue = deltaValue;
        // Set current velocity of the model as animation's velocity.
        velocity = model.getVelocity(playTime);
        boolean finish;
        // If position is out of the range pre-defined, limit it to the value.
        if (mValue < minValue) {
            mValue = minValue;
            finish = true;
        } else if (mValue > maxValue) {
            mValue = maxValue;
            finish = true;
        } else {
            // If the position/velocity pair has reached equilibrium.
            finish = isAtEquilibrium(mValue, velocity);
        }
        // Resetting here means a restart begins again at time 0.
        if (finish) {
            reset();
        }
        return finish;
    }

    @Override
    public void setValueThreshold(float threshold) {
        model.setValueThreshold(threshold);
    }

    @Override
    public void start() {
        // model is a public field, so this catches it being set to null after construction.
        if (model == null) {
            throw new UnsupportedOperationException("Incomplete Animation: Physical Model should "
                    + "be set!");
        }
        // prepareModel runs before the threshold is pushed, so the model it prepares gets the
        // current settle threshold.
        prepareModel();
        model.setValueThreshold(getSettleThreshold());
        super.start();
    }

    /**
     * Called before the animation starts to prepare the physics model.
     */
    public abstract void prepareModel();

    @Override
    public float computeAcceleration(float position, float velocity) {
        // Motion comes from the model's position and velocity, not from acceleration.
        return 0;
    }
}
