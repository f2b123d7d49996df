/*
 * Animates a value with a spring model held in a TimeSampler that works relative to startOffset:
 * its position is reset to 0 and its target is endValue minus startOffset. Each step advances the
 * sampler by the frame time, adds startOffset back to form the value, and ends the run once the
 * sampler reports equilibrium. Constructors taking damping ratio and stiffness build and aim the
 * sampler themselves; the shorter ones take one directly or expect setSpring.
 */
package unnamed;

public class SpringAnimation extends PhysicsAnimation<SpringAnimation> {

    /**
     * 开始的位移
     */
    public float startOffset;

    public float endValue;

    /**
     * 弹簧力模型
     */
    public TimeSampler spring;

    public SpringAnimation(FloatHolder floatHolder) {
        super(floatHolder);
        this.startOffset = 0f;
        this.endValue = 0f;
    }

    public void setSpring(TimeSampler spring) {
        this.spring = spring;
    }

    public TimeSampler getSpring(){
        return this.spring;
    }

    public float getStartOffset(){
        return this.startOffset;
    }

    @Override
    public float computeAcceleration(float position, float velocity) {
        // No force is applied here; stepAnimation takes position and velocity straight from the
        // sampler.
        return 0;
    }

    @Override
    public void setValueThreshold(float threshold) {
        // Precondition: a sampler must be set, by a constructor or setSpring, or this call throws
        // NullPointerException.
        spring.setValueThreshold(threshold);
    }

    @Override
    public boolean stepAnimation(long deltaT) {
        PhysicsAnimation.MassState state = spring.advance(deltaT);
        // Example: start 100 and end 300 make the sampler run from 0 to 200; a sampled position of
        // 150 gives a value of 250.
        mValue = state.mValue + startOffset;
        velocity = state.velocity;
        // Equilibrium is checked in the sampler's relative coordinates, so the offset is removed
        // first.
        if (isAtEquilibrium(mValue - startOffset, velocity)) {
            // Snaps to the exact target with zero velocity so the last frame lands on the end
            // value; returning true ends the run.
            mValue = spring.getFinalPosition() + startOffset;
            velocity = 0f;
            return true;
        }
        return false;
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public boolean isAtEquilibrium(float value, float velocity) {
        return spring.isAtEquilibrium(value, velocity);
    }


    @Override
    public SpringAnimation setStartValue(float startValue) {
        super.setStartValue(startValue);
        startOffset = startValue;
        // The sampler keeps its current velocity so restarting from a new value does not lose
        // momentum; only its position and target are reset, the target becoming endValue minus the
        // new start.
        final float oldVelocity = spring.getVelocity();
        spring.setPosition(0.0f);
        spring.update(endValue - startOffset, oldVelocity, -1);
        return this;
    }

    public <K> SpringAnimation(K object,
                               FloatProperty2<K> property) {
        super(object, property);
    }

    public <K> SpringAnimation(K object,
                               FloatProperty2<K> property,
                               TimeSampler spring) {
        super(object, property);
        this.spring = spring;
    }

    public <K> SpringAnimation(K object,
                               FloatProperty2<K> property,
                               float dampingRatio,
                               float stiffness, float finalPosition, float velocity) {
        super(object, property);
        setStartVelocity(velocity);
        endValue = finalPosition;
        startOffset = property.getValue(object);
        spring = new TimeSampler(dampingRatio, stiffness);
        spring.setValueThreshold(getSettleThreshold()).setPosition(0.0f).update(endValue - startOffset, velocity, -1);
    }

    public <K> SpringAnimation(K object,
                               FloatProperty2<K> property,
                               float dampingRatio,
                               float stiffness, float startValue, float endValue, float velocity) {
        super(object, property);
        super.setStartValue(startValue);
        setStartVelocity(velocity);
        startOffset = startValue;
        this.endValue = endValue;
        spring = new TimeSampler(dampingRatio, stiffness);
        spring.setValueThreshold(getSettleThreshold()).setPosition(0.0f).update(endValue - startOffset, velocity, -1);
    }

    public <K> SpringAnimation(FloatHolder floatHolder,
                               float dampingRatio,
                               float stiffness,
                               float finalPosition,
                               float velocity) {
        super(floatHolder);
        setStartVelocity(velocity);
        endValue = finalPosition;
        startOffset = floatHolder.getValue();
        spring = new TimeSampler(dampingRatio, stiffness);
        // The threshold is 0.1 percent of the distance to travel; for example, moving from 0 to
        // 200 settles within 0.2, and a zero distance gives a zero threshold.
        spring.setValueThreshold(Math.abs(endValue - floatHolder.getValue()) * 0.001f);
        spring.setPosition(0.0f);
        spring.update(endValue - startOffset, velocity, -1);
    }

}
