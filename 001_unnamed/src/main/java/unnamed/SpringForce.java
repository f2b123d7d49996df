package unnamed;

import androidx.annotation.FloatRange;
import androidx.annotation.RestrictTo;

/**
 * 表达弹簧的力。 弹力是一种可以由阻尼和弹簧常数定义的力。
 * 返回给定弹簧常数，阻尼和当前值的移位和速度的值变化。 值和速度的变化是在一个帧的时间流逝之后进行的。
 *  A Representation of the spring force. Spring force is the force exerting on
 * an object attached to a spring. It is defined by the final position which the
 * object is pulled towards and spring's stiffness and damping ratio.
 *
 *
 * <p>To create a spring force with more bounce/oscillation, use a lower damping
 * ratio:
 * <pre class="prettyprint"><code>
 * final SpringForce spring = new SpringForce();
 * spring.setDampingRatio(.05f); // Creating a very bouncy spring
 * </code></pre>
 *
 * <p>To create a spring force with greater stiffness (tension), use a higher
 * stiffness. For example:
 * <pre class="prettyprint"><code>
 * final SpringForce spring = new SpringForce();
 * spring.setStiffness(SpringForce.STIFFNESS_HIGH);
 * </code></pre>
 */
public final class SpringForce implements FloatPairOp{

    /**
     * Sentinel meaning no final position; init() throws while finalPosition still holds it.
     */
    public static final double UNSET = Double.MAX_VALUE;
    /**
     * Default damping ratio to achieve a medium-bouncy spring.
     */
    public static final float DAMPING_RATIO_MEDIUM_BOUNCY = 0.5f;
    /**
     * Default damping ratio to achieve a low-bouncy spring.
     */
    public static final float DAMPING_RATIO_LOW_BOUNCY = 0.75f;
    /**
     * Default damping ratio to achieve a spring without any bounciness.
     */
    public static final float DAMPING_RATIO_NO_BOUNCY = 1.0f;

    /**
     * Default damping ratio for a critically damped spring.
     */
    public static final float DAMPING_RATIO_CRITICALLY_DAMPED = 1.0f;

    /**
     * Stiffness constant for extremely stiff spring.
     */
    public static final float STIFFNESS_HIGH = 10_000f;

    /**
     * Stiffness constant for medium stiff spring.
     */
    public static final float STIFFNESS_MEDIUM = 200f;

    /**
     * Stiffness constant for a spring with low stiffness.
     */
    public static final float STIFFNESS_LOW = 50f;


    /**
     * Default stiffness constant.
     */
    public static final float DEFAULT_STIFFNESS = 1500f;

    // Natural frequency
    public double naturalFreq = Math.sqrt(DEFAULT_STIFFNESS);

    // Damping ratio, default to medium bounce.
    public double dampingRatio = DAMPING_RATIO_MEDIUM_BOUNCY;

    // Internal state to hold a value/velocity pair.
    public final PropertyHost.State mSpringState = new PropertyHost.State();

    /**
     * Stays UNSET after the no-arg constructor, so updateState throws until setFinalPosition is
     * called.
     */
    public double finalPosition = UNSET;

    // Derived in init()
    public double gammaPlus;
    /**
     * gammaPlus and gammaMinus are only set when dampingRatio > 1, and dampedFreq only when 0 <=
     * dampingRatio < 1; at exactly 1 none of them is used.
     */
    public double gammaMinus;
    public double dampedFreq;


    // This multiplier is used to calculate the velocity threshold given a certain value
    // threshold. The idea is that if it takes >= 1 frame to move the value threshold amount,
    // then the velocity is a reasonable threshold.
    public static final double VELOCITY_THRESHOLD_MULTIPLIER = 1000.0/ 16.0;
    /**
     * Both thresholds start at 0, so isAtEquilibrium returns false until setValueThreshold is
     * called, because an absolute value is never below 0.
     */
    public double velocityThreshold;
    public double valueThreshold;

    /**
     * Cleared by setDampingRatio and setStiffness so the derived terms are rebuilt;
     * setFinalPosition leaves it alone because none of the derived terms depend on the final
     * position.
     */
    public boolean initialized = false;

    /**
     * Creates a spring with the given final position of the spring, and the default stiffness and
     * damping ratio of the spring force model.
     *
     * @param finalPosition position of the spring in its equilibrium
     */
    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    /**
     * Creates an empty spring force model with unset final position and default stiffness and
     * default damping ratio. Note that, unless final position is set, the spring force model is
     * deemed invalid, and will fail animations using this model.
     */
    public SpringForce() {

    }

    /**
     * Derives the terms each branch of updateState needs, at most once per change of stiffness or
     * damping.
     */
    private void init() {
        if (initialized) {
            return;
        }

        if (finalPosition == UNSET) {
            throw new IllegalStateException("Error: Final position of the spring must be set"
                    + " before the animation starts");
        }

        // Overdamped case with two real decay rates. For example, dampingRatio 1.25 and
        // naturalFreq 10 give sqrt(0.5625) = 0.75, so gammaPlus = -5 and gammaMinus = -20.
        if (dampingRatio > 1) {
            gammaPlus = -dampingRatio * naturalFreq + naturalFreq * Math.sqrt(
                    dampingRatio * dampingRatio - 1);
            gammaMinus = -dampingRatio * naturalFreq - naturalFreq * Math.sqrt(
                    dampingRatio * dampingRatio - 1);
        } else if (dampingRatio >= 0 && dampingRatio < 1) {
            // Not overdamping
            dampedFreq = naturalFreq * Math.sqrt(1 - dampingRatio * dampingRatio);
        }
        initialized = true;
    }

    /**
     * Returns the damping ratio of the spring.
     *
     * @return damping ratio of the spring
     */

    public float getDampingRatio() {
        return (float) dampingRatio;
    }

    /**
     * Returns the final/resting position of the spring.
     *
     * @return final/resting position of the spring
     */

    public float getFinalPosition() {
        return (float) finalPosition;
    }

    /**
     * Returns the stiffness of the spring.
     *
     * @return stiffness of the spring
     */

    public float getStiffness() {
        // Stiffness is kept as its square root, so this squares it back; float rounding can make
        // it differ slightly from the value that was set.
        return (float) (naturalFreq * naturalFreq);
    }

    /**
     * Sets the damping ratio for the spring. Note that for a DampedOscillation to occur damping
     * ratio must be smaller than 1.
     *
     * @param dampingRatio damping ratio of the spring. It must be greater than or equal to 0
     * @return The spring force that the damping ratio is set on
     */
    public SpringForce setDampingRatio(@FloatRange(from = 0.0) float dampingRatio) {
        if(dampingRatio < 0) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        this.dampingRatio = dampingRatio;
        // Forces init() to recompute the terms derived from the damping ratio on the next update.
        initialized = false;
        return this;
    }

    /**
     * Sets the final/resting position of the spring.
     *
     * @param finalPosition position the spring will eventually come to rest upon
     * @return The spring force that the final position is set on
     */
    public SpringForce setFinalPosition(float finalPosition) {
        this.finalPosition = finalPosition;
        return this;
    }

    /**
     * Sets the stiffness for the spring. Stiffness corresponds to the square of natural
     * oscillation.
     *
     * @param stiffness stiffness of the spring. It must be positive
     * @return The spring force that the stiffness is set on
     */
    public SpringForce setStiffness(@FloatRange(from = 0.0, fromInclusive = false) float stiffness) {
        if (stiffness <= 0) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        naturalFreq = Math.sqrt(stiffness);
        // naturalFreq changed, so the derived terms must be rebuilt.
        initialized = false;
        return this;
    }

    /**
     * Advances the spring from the given value and velocity by the elapsed time in milliseconds.
     */
    public PropertyHost.State updateState(double lastDisplacementFromEqilibrium, double lastVelocity,
            long timeElapsedSinceLastFrame) {
        init();

        // Milliseconds to seconds; for example, a 16 ms frame gives 0.016.
        double deltaT = ((double) timeElapsedSinceLastFrame) / 1000;

        // The argument is treated as an absolute value. The math works on the offset from
        // finalPosition, and finalPosition is added back before storing.
        double displacement = lastDisplacementFromEqilibrium - finalPosition;
        double currentVelocity;
        double currentDisplacement;
        if (dampingRatio > 1) { // Overdamped
            // Chosen so that A + B equals the start offset and A*gammaMinus + B*gammaPlus equals
            // lastVelocity.
            double coeffA = displacement - (
                    (gammaMinus * displacement - lastVelocity) / (gammaMinus - gammaPlus));
            double coeffB = (gammaMinus * displacement - lastVelocity) / (gammaMinus - gammaPlus);

            currentDisplacement =
                    coeffA * Math.pow(Math.E, gammaMinus * deltaT) + coeffB * Math.pow(Math.E,
                            gammaPlus * deltaT);
            currentVelocity = coeffA * gammaMinus * Math.pow(Math.E, gammaMinus * deltaT)
                    + coeffB * gammaPlus * Math.pow(Math.E, gammaPlus * deltaT);
        } else if (dampingRatio == 1) { // Critically damped
            double coeffA = displacement;
            // x(t) = (A + B*t) * e^(-w*t) has slope B - w*A at t = 0, so B = v0 + w*A matches the
            // start velocity.
            double coeffB = lastVelocity + naturalFreq * displacement;
            double t = deltaT;
            currentDisplacement = (coeffA + coeffB * t) * Math.pow(Math.E, -naturalFreq * t);
            currentVelocity = (coeffA + coeffB * t) * (-naturalFreq) * Math.pow(Math.E,
                    -naturalFreq * t) + (coeffB) * (Math.pow(Math.E, -naturalFreq * t));
        } else {
            // Underdamped
            double freq = naturalFreq;
            double coeffA = displacement;
            // Chosen so that the slope at t = 0 equals lastVelocity.
            double coeffB = 1 / dampedFreq * (dampingRatio * freq * displacement + lastVelocity);
            double dFreq = dampedFreq;
            currentDisplacement = Math.pow(Math.E, -dampingRatio * freq * deltaT) * (
                    coeffA * Math.cos(dFreq * deltaT) + coeffB * Math.sin(dFreq * deltaT));
            // The derivative of the displacement formula by the product rule.
            currentVelocity = -dampingRatio * freq * currentDisplacement + Math.pow(Math.E,
                    -dampingRatio * freq * deltaT) * (
                    -dFreq * coeffA * Math.sin(dFreq * deltaT) + dFreq * coeffB *
                            Math.cos(dFreq * deltaT));
        }

        // The same State instance is returned and overwritten on every call, and the results are
        // narrowed to float.
        mSpringState.mValue = (float) (currentDisplacement + finalPosition);
        mSpringState.velocity = (float) currentVelocity;
        return mSpringState;
    }

    /**
     * Returns the spring's acceleration for the given value and velocity.
     */
    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public float scale(float value, float velocity) {
        // Acceleration of a unit mass: -k*x - 2*zeta*w*v. For example, w=10, zeta=0.5, x=2 and v=1
        // give -200 - 10 = -210.
        double distance = value - getFinalPosition();
        double accel = -naturalFreq * naturalFreq * distance;
        double sign = naturalFreq * 2.0 * dampingRatio * velocity;
        return (float) (accel - sign);
    }

    /**
     * Returns whether the spring force reaches stability/equilibrium.
     *
     * @param finalPosition current value of the spring object
     * @param velocity velocity of the spring object
     * @return <tt>true</tt>if this spring force has reached equilibrium, <tt>false</tt> otherwise
     */
    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isAtEquilibrium(float finalPosition, float velocity) {
        // The parameter is the current value despite its name, and both comparisons are strict.
        return Math.abs(velocity) < velocityThreshold
                && Math.abs(finalPosition - getFinalPosition())
                < valueThreshold;
    }

    // Sets the value threshold; the velocity threshold is derived from it.
    public void setValueThreshold(double threshold) {
        // The sign is dropped; the velocity threshold is 62.5 times the value threshold per
        // second, so 0.1 gives 6.25.
        valueThreshold = Math.abs(threshold);
        velocityThreshold = valueThreshold * VELOCITY_THRESHOLD_MULTIPLIER;
    }
}
