/*
 * Models a damped spring that moves toward a target position and reports position, velocity and
 * acceleration at a time in seconds after a start timestamp. createCurve compares damping² with
 * 4·mass·stiffness to pick one of three closed-form Curve solutions. The Curve holds displacement
 * relative to toPosition, and Spring adds toPosition back. Each analytic curve's constructor runs
 * recompute, which estimates the settle time using sampling, linear interpolation and Newton's
 * method. restart, setTarget and startFrom replace the curve and reset startMillis, and a negative
 * time argument means the current time from SystemClock.elapsedRealtime.
 */
package unnamed;

import android.os.SystemClock;

public class Spring extends AnimationModel {
    /**
     * Equal to the value the two-argument constructor passes to setStartValue.
     */
    public static final float PRECISION = 0.001f;
    public static final float MIN_MASS = 1.0f;
    /**
     * MIN_MASS and MAX_MASS are both 1.0, so the clamp in restart always leaves mass at 1.0.
     */
    public static final float MAX_MASS = 1.0f;
    public static final float UNIT_MASS = 1.0f;
    /**
     * With mass 1 the default pair gives 15² = 225 < 4·1·800 = 3200, so createCurve chooses the
     * underdamped curve.
     */
    public static final float DEFAULT_STIFFNESS = 800.0f;
    public static final float MAX_STIFFNESS = 999.0f;
    public static final float UNIT_SCALE = 1.0f;
    public static final float DEFAULT_DAMPING = 15.0f;
    public static final float MIN_DAMPING = 1.0f;
    public static final float MAX_DAMPING = 99.0f;
    /**
     * Same value as the literal 999.0 that caps halvings, half-period passes and Newton steps in
     * the curves below.
     */
    public static final float MAX_ITERATIONS = 999.0f;
    /**
     * The curves split a window into SAMPLE_COUNT intervals, so each samples array holds
     * SAMPLE_COUNT + 1 = 17 positions, both ends included.
     */
    public static final int SAMPLE_COUNT = 16;
    /**
     * getDurationMillis returns this value when the curve reports -1 for its settle time.
     */
    public static final float DEFAULT_DURATION_MS = 500.0f;

    public float mass = 1.0f;
    public float stiffness = 800.0f;
    public float damping = 15.0f;
    /**
     * Null until restart, startFrom or setTarget installs one; while null the position, velocity
     * and acceleration getters return 0.
     */
    public Curve curve;

    /** Closed-form motion of the spring relative to its rest position. */
    private abstract class Curve {
        /**
         * Holds the last value written by the matching getter; the analytic curves overwrite these
         * on every call, while StaticCurve returns them unchanged, all zero from the no-argument
         * constructor.
         */
        protected float position;
        protected float velocity;
        protected float acceleration;
        /**
         * Settle time in seconds written by recompute; -1 marks a failed search, which
         * getDurationMillis maps to 500 ms.
         */
        protected float mDuration;
        /**
         * Scratch buffer shared by findRoot and refineRoot: findRoot fills it before every
         * refineRoot call, and refineRoot only reads it.
         */
        protected float[] samples;

        protected Curve() {
            this.samples = new float[SAMPLE_COUNT + 1];
            this.position = 0.0f;
            this.velocity = 0.0f;
            this.acceleration = 0.0f;
            this.mDuration = 0.0f;
        }

        protected Curve(float position, float velocity, float acceleration) {
            this.samples = new float[SAMPLE_COUNT + 1];
            this.position = position;
            this.velocity = velocity;
            this.acceleration = acceleration;
            this.mDuration = 0.0f;
        }

        /**
         * The implementations return the position evaluated at an extremum time, not the time
         * itself; StaticCurve returns 0.
         */
        public abstract float findPeakTime();
        public abstract float getAcceleration(float time);
        public abstract float getDuration();
        public abstract float getPosition(float time);
        public abstract float getVelocity(float time);
        /**
         * Each analytic subclass calls this from its constructor, so the duration is ready as soon
         * as createCurve returns.
         */
        public abstract void recompute();
        public abstract float getMaxDisplacement();

        /**
         * Finds the time in [startTime, endTime] at which the position settles inside the threshold band,
         * or -1 if Newton's method does not converge.
         */
        public float findRoot(float startTime, float endTime) {
            // Splits the window into 16 equal intervals; a 0.1152 s window gives a step of 0.0072
            // s.
            float step = (endTime - startTime) / 16.0f;
            float threshold = Spring.this.valueThreshold;
            for (int i = 0; i < SAMPLE_COUNT + 1; i++) {
                this.samples[i] = getPosition((i * step) + startTime);
            }
            boolean found = false;
            // Finds the first interval whose end samples lie on opposite sides of +valueThreshold
            // or -valueThreshold; the product must be strictly negative, so a sample exactly on
            // the band edge does not count.
            for (int i = 1; i < SAMPLE_COUNT + 1; i++) {
                float limit = Spring.this.valueThreshold;
                if ((this.samples[i - 1] - limit) * (this.samples[i] - limit) < 0.0f) {
                    threshold = limit;
                    found = true;
                    break;
                }
                if ((this.samples[i - 1] + limit) * (this.samples[i] + limit) < 0.0f) {
                    threshold = -limit;
                    found = true;
                    break;
                }
            }
            // With no crossing in the window, the start time itself is taken as the settle time.
            if (!found) {
                return startTime;
            }
            float root = refineRoot(threshold, startTime, endTime);
            float previousEnd = endTime;
            // Narrows the window to [startTime, root], resamples and re-interpolates while the
            // estimate is still inside the band and the window shrank by at least 0.0625 s; it
            // stops once the estimate is outside the band or the shrink is smaller.
            while (true) {
                float end = root;
                endTime = end;
                if (!(Math.abs(getPosition(endTime)) < Spring.this.valueThreshold) || previousEnd - endTime < 0.0625f) {
                    break;
                }
                float stepSize = (endTime - startTime) / 16.0f;
                for (int i3 = 0; i3 < SAMPLE_COUNT + 1; i3++) {
                    this.samples[i3] = getPosition((i3 * stepSize) + startTime);
                }
                root = refineRoot(threshold, startTime, endTime);
                previousEnd = endTime;
            }
            // prevPos holds the velocity, which serves as the derivative of position for Newton's
            // method.
            float newPos = getPosition(endTime);
            float prevPos = getVelocity(endTime);
            float iterations = 0.0f;
            // Newton steps t -= x(t)/x'(t) while |x| exceeds valueThreshold; with a zero margin
            // isAboveThreshold is a plain greater-than test.
            while (Spring.isAboveThreshold(Spring.this, Math.abs(newPos), Spring.this.valueThreshold, 0.0f)) {
                // After 999 completed steps the counter is pushed to 1000, so checkConverged
                // reports failure.
                if (!(iterations < 999.0f)) {
                    iterations += 1.0f;
                    break;
                }
                endTime -= newPos / prevPos;
                newPos = getPosition(endTime);
                prevPos = getVelocity(endTime);
                iterations += 1.0f;
            }
            return checkConverged(iterations, endTime);
        }

        // Interpolates between the samples where they cross the target value.
        private float refineRoot(float targetValue, float startTime, float endTime) {
            boolean increasing;
            float step = (endTime - startTime) / 16.0f;
            // A single direction, judged from the velocity at the window midpoint, is applied to
            // every sample in the window.
            if (getVelocity((endTime + startTime) / 2.0f) > 0.0f) {
                increasing = true;
            } else {
                increasing = false;
            }
            int i = 1;
            while (i < SAMPLE_COUNT + 1) {
                float diff = this.samples[i] - this.samples[i - 1];
                // Rising case: the answer is (i-1 + (target - s[i-1])/diff) intervals past
                // startTime; s[i-1] = -0.002, s[i] = 0.002 and target 0.001 give i-1 + 0.75. A
                // flat segment returns its left end.
                if (increasing && this.samples[i] >= targetValue) {
                    return diff != 0.0f ? startTime + (((i - 1) + ((targetValue - this.samples[i - 1]) / diff)) * step) : startTime + ((i - 1) * step);
                } else if (increasing || this.samples[i] > targetValue) {
                    i++;
                } else {
                    // Falling case: s[i-1] = 0.1, s[i] = -0.1 and target 0 give diff = -0.2 and an
                    // answer of i - 0.5 intervals past startTime.
                    return diff != 0.0f ? startTime + ((i - ((this.samples[i] - targetValue) / diff)) * step) : startTime + ((i - 1) * step);
                }
            }
            // No sample reached the target, so the window end is returned.
            return endTime;
        }

        private float checkConverged(float iterations, float value) {
            // Up to 999 counts as converged; -1 is the failure marker read by getDurationMillis.
            return iterations <= 999.0f ? value : -1.0f;
        }
    }

    /** Curve that keeps the last known values and does not move. */
    private class StaticCurve extends Curve {
        /**
         * Uses the no-argument Curve constructor, so position, velocity and acceleration stay 0.
         */
        private StaticCurve() {
        }

        @Override
        public float getPosition(float time) {
            return this.position;
        }

        @Override
        public float getAcceleration(float time) {
            return this.acceleration;
        }

        @Override
        public float getVelocity(float time) {
            return this.velocity;
        }

        @Override
        public void recompute() {
        }

        @Override
        public float findPeakTime() {
            // There is no motion, so peak, duration and maximum displacement are zero, and
            // getDurationMillis returns 0.
            return 0.0f;
        }

        @Override
        public float getDuration() {
            return 0.0f;
        }

        @Override
        public float getMaxDisplacement() {
            return 0.0f;
        }
    }

    /** Overdamped motion: sum of two decaying exponentials. */
    private class OverdampedCurve extends Curve {
        /**
         * Position is amplitudeA·e^(rateA·t) + amplitudeB·e^(rateB·t); createCurve makes the two
         * amplitudes sum to the starting displacement.
         */
        private float amplitudeA;
        private float amplitudeB;
        private float rateA;
        private float rateB;

        public OverdampedCurve(float amplitudeA, float amplitudeB, float rateA, float rateB) {
            this.amplitudeA = amplitudeA;
            this.amplitudeB = amplitudeB;
            this.rateA = rateA;
            this.rateB = rateB;
            // Runs after all four fields are set, because the settle search reads them through
            // getPosition and getVelocity.
            recompute();
        }

        @Override
        public float getPosition(float time) {
            // Math.pow with base e gives e^(rate·t) for each term.
            this.position = (this.amplitudeA * ((float) Math.pow(2.718281828459045d, this.rateA * time))) + (this.amplitudeB * ((float) Math.pow(2.718281828459045d, this.rateB * time)));
            return this.position;
        }

        @Override
        public float getVelocity(float time) {
            // Derivative of the position: each term gains its rate as a factor.
            this.velocity = (this.amplitudeA * this.rateA * ((float) Math.pow(2.718281828459045d, this.rateA * time))) + (this.amplitudeB * this.rateB * ((float) Math.pow(2.718281828459045d, this.rateB * time)));
            return this.velocity;
        }

        @Override
        public float getAcceleration(float time) {
            this.acceleration = (this.amplitudeA * this.rateA * this.rateA * ((float) Math.pow(2.718281828459045d, this.rateA * time))) + (this.amplitudeB * this.rateB * this.rateB * ((float) Math.pow(2.718281828459045d, this.rateB * time)));
            return this.acceleration;
        }

        @Override
        public void recompute() {
            // Time at which the two acceleration terms have equal magnitude, solved with logs.
            // Stiffness 10, damping 10, displacement 1 and velocity 0 give rateA ≈ -8.873, rateB ≈
            // -1.127, amplitudeA ≈ -0.1455 and amplitudeB ≈ 1.1455, so t ≈ (2.438 - 0.375)/7.746 ≈
            // 0.266 s.
            float peakTime = (((float) Math.log(Math.abs(this.amplitudeA * this.rateA * this.rateA))) - ((float) Math.log(Math.abs((-this.amplitudeB) * this.rateB * this.rateB)))) / (this.rateB - this.rateA);
            int i = 0;
            // A negative, infinite or NaN time falls back to starting Newton's method at 0.
            if (!(peakTime < 0.0f) && !Float.isInfinite(peakTime) && !Float.isNaN(peakTime)) {
                float peakValue = getPosition(peakTime);
                int halvings = 0;
                // While the position there is already inside the band, halves the start time
                // toward t = 0, so Newton's method starts outside the band.
                for (; Spring.isBelowThreshold(Spring.this, Math.abs(peakValue), Spring.this.valueThreshold, 0.0f); peakValue = getPosition(peakTime)) {
                    halvings++;
                    if (!(halvings <= 999.0f)) {
                        break;
                    }
                    peakTime = (peakTime + 0.0f) / 2.0f;
                }
                // After more than 999 halvings the halved time is kept as the duration instead of
                // -1.
                if (halvings > 999.0f) {
                    this.mDuration = peakTime;
                    return;
                }
            } else {
                peakTime = 0.0f;
            }
            float currentTime = peakTime;
            float newPos = getPosition(currentTime);
            float prevPos = getVelocity(currentTime);
            // Newton's method on position from that start time; it stops once |x| is at or below
            // valueThreshold.
            while (Spring.isAboveThreshold(Spring.this, Math.abs(newPos), Spring.this.valueThreshold, 0.0f)) {
                i++;
                if (!(i <= 999.0f)) {
                    break;
                }
                currentTime -= newPos / prevPos;
                // A step to a negative, NaN or infinite time ends the search with duration 0.
                if (currentTime < 0.0f || Float.isNaN(currentTime) || Float.isInfinite(currentTime)) {
                    this.mDuration = 0.0f;
                    return;
                }
                newPos = getPosition(currentTime);
                prevPos = getVelocity(currentTime);
            }
            // i exceeds 999 only through the cap break, which marks the result as -1.
            if (i > 999.0f) {
                this.mDuration = -1.0f;
            } else {
                this.mDuration = currentTime;
            }
        }

        @Override
        public float getDuration() {
            return this.mDuration;
        }

        @Override
        public float findPeakTime() {
            // Zero-velocity time, from |amplitudeA·rateA|·e^(rateA·t) =
            // |amplitudeB·rateB|·e^(rateB·t); a negative or infinite time is replaced by 0, and
            // the position at that time is returned.
            float peakTime = (((float) Math.log(Math.abs(this.amplitudeA * this.rateA))) - ((float) Math.log(Math.abs((-this.amplitudeB) * this.rateB)))) / (this.rateB - this.rateA);
            return getPosition(peakTime < 0.0f || Float.isInfinite(peakTime) ? 0.0f : peakTime);
        }

        @Override
        public float getMaxDisplacement() {
            // findPeakTime already returns a position, so its absolute value is the displacement
            // at the extremum.
            float peakTime = findPeakTime();
            return Math.abs(peakTime);
        }
    }

    /** Critically damped motion: (a + b * t) * e^(rate * t). */
    private class CriticallyDampedCurve extends Curve {
        /**
         * initialVelocity receives startVelocity - decayRate·startPosition from createCurve, the
         * coefficient B in (initialPosition + B·t)·e^(decayRate·t), not the raw start velocity.
         */
        private float initialPosition;
        private float initialVelocity;
        private float decayRate;

        public CriticallyDampedCurve(float initialPosition, float initialVelocity, float decayRate) {
            this.initialPosition = initialPosition;
            this.initialVelocity = initialVelocity;
            this.decayRate = decayRate;
            recompute();
        }

        @Override
        public float getPosition(float time) {
            this.position = (float) ((this.initialPosition + (this.initialVelocity * time)) * Math.pow(2.718281828459045d, this.decayRate * time));
            return this.position;
        }

        @Override
        public float getVelocity(float time) {
            // Product rule: decayRate·(x0 + B·t)·e^(λt) + B·e^(λt).
            this.velocity = (this.decayRate * (this.initialPosition + (time * this.initialVelocity)) * ((float) Math.pow(2.718281828459045d, this.decayRate * time))) + (this.initialVelocity * ((float) Math.pow(2.718281828459045d, this.decayRate * time)));
            return this.velocity;
        }

        @Override
        public float getAcceleration(float time) {
            // Second derivative: λ²·(x0 + B·t)·e^(λt) + 2·B·λ·e^(λt).
            this.acceleration = (this.decayRate * this.decayRate * (this.initialPosition + (time * this.initialVelocity)) * ((float) Math.pow(2.718281828459045d, this.decayRate * time))) + (this.initialVelocity * 2.0f * this.decayRate * ((float) Math.pow(2.718281828459045d, this.decayRate * time)));
            return this.acceleration;
        }

        @Override
        public void recompute() {
            // Time where acceleration is zero, from λ²(x0 + B·t) + 2Bλ = 0. Stiffness 100 and
            // damping 20 give λ = -10, and displacement 1 with velocity 0 gives B = 10, so t =
            // -(2·10/-10 + 1)/10 = 0.1 s, where x = 2·e^-1 ≈ 0.736. B = 0 gives an infinite or NaN
            // time, which falls back to 0.
            float peakTime = -(this.initialVelocity * 2.0f / this.decayRate + this.initialPosition) / this.initialVelocity;
            int i = 0;
            if (!(peakTime < 0.0f) && !Float.isInfinite(peakTime) && !Float.isNaN(peakTime)) {
                float peakValue = getPosition(peakTime);
                int halvings = 0;
                // Same halving and Newton search as the overdamped curve, with the same caps and
                // failure values.
                for (; Spring.isBelowThreshold(Spring.this, Math.abs(peakValue), Spring.this.valueThreshold, 0.0f); peakValue = getPosition(peakTime)) {
                    halvings++;
                    if (!(halvings <= 999.0f)) {
                        break;
                    }
                    peakTime = (peakTime + 0.0f) / 2.0f;
                }
                if (halvings > 999.0f) {
                    this.mDuration = peakTime;
                    return;
                }
            } else {
                peakTime = 0.0f;
            }
            float currentTime = peakTime;
            float newPos = getPosition(currentTime);
            float prevPos = getVelocity(currentTime);
            while (Spring.isAboveThreshold(Spring.this, Math.abs(newPos), Spring.this.valueThreshold, 0.0f)) {
                i++;
                if (!(i <= 999.0f)) {
                    break;
                }
                currentTime -= newPos / prevPos;
                if (currentTime < 0.0f || Float.isNaN(currentTime) || Float.isInfinite(currentTime)) {
                    this.mDuration = 0.0f;
                    return;
                }
                newPos = getPosition(currentTime);
                prevPos = getVelocity(currentTime);
            }
            if (i > 999.0f) {
                this.mDuration = -1.0f;
            } else {
                this.mDuration = currentTime;
            }
        }

        @Override
        public float getDuration() {
            return this.mDuration;
        }

        @Override
        public float findPeakTime() {
            // Zero-velocity time, from λ(x0 + B·t) + B = 0; in the example above it is -(10/-10 +
            // 1)/10 = 0, so the start displacement 1 is returned.
            float peakTime = -(this.initialVelocity / this.decayRate + this.initialPosition) / this.initialVelocity;
            return getPosition(!(peakTime < 0.0f) && !Float.isInfinite(peakTime) ? peakTime : 0.0f);
        }

        @Override
        public float getMaxDisplacement() {
            float peakTime = findPeakTime();
            return Math.abs(peakTime);
        }
    }

    /** Underdamped motion: decaying oscillation. */
    private class UnderdampedCurve extends Curve {
        /**
         * initialVelocity receives (startVelocity - decayRate·startPosition)/frequency from
         * createCurve, the sine coefficient B; frequency is the damped angular frequency in rad/s.
         */
        private float initialPosition;
        private float initialVelocity;
        private float frequency;
        private float decayRate;

        public UnderdampedCurve(float initialPosition, float initialVelocity, float frequency, float decayRate) {
            this.initialPosition = initialPosition;
            this.initialVelocity = initialVelocity;
            this.frequency = frequency;
            this.decayRate = decayRate;
            recompute();
        }

        @Override
        public float getPosition(float time) {
            // x(t) = e^(decayRate·t)·(x0·cos(ωt) + B·sin(ωt)).
            this.position = ((float) Math.pow(2.718281828459045d, this.decayRate * time)) * ((this.initialPosition * ((float) Math.cos(this.frequency * time))) + (this.initialVelocity * ((float) Math.sin(this.frequency * time))));
            return this.position;
        }

        @Override
        public float getVelocity(float time) {
            float growth = (float) Math.pow(2.718281828459045d, this.decayRate * time);
            float cos = (float) Math.cos(this.frequency * time);
            float sin = (float) Math.sin(this.frequency * time);
            this.velocity = ((this.initialVelocity * this.frequency * cos) - (this.frequency * this.initialPosition * sin)) * growth
                    + this.decayRate * growth * ((this.initialVelocity * sin) + (this.initialPosition * cos));
            return this.velocity;
        }

        @Override
        public float getAcceleration(float time) {
            float growth = (float) Math.pow(2.718281828459045d, this.decayRate * time);
            float cos = (float) Math.cos(this.frequency * time);
            float sin = (float) Math.sin(this.frequency * time);
            // Second derivative; the cross term decayRate·growth·(B·ω·cos - x0·ω·sin) appears
            // twice because of the product rule.
            this.acceleration = this.decayRate * growth * ((this.initialVelocity * this.frequency * cos) - (this.initialPosition * this.frequency * sin))
                    + ((-this.initialVelocity) * this.frequency * this.frequency * sin - this.initialPosition * this.frequency * this.frequency * cos) * growth
                    + this.decayRate * this.decayRate * growth * ((this.initialVelocity * sin) + (this.initialPosition * cos))
                    + this.decayRate * growth * ((this.initialVelocity * this.frequency * cos) - (this.initialPosition * this.frequency * sin));
            return this.acceleration;
        }

        @Override
        public void recompute() {
            // Derives ζ = damping/(2√(mass·stiffness)) and ω_n = √(stiffness/mass) from the
            // spring. The defaults give ζ ≈ 0.265, ω_n ≈ 28.28, a damped frequency ≈ 27.27 rad/s
            // and halfPeriod = π/27.27 ≈ 0.115 s.
            float dampingRatio = (float) Math.sqrt(Spring.dampingOf(Spring.this) * Spring.dampingOf(Spring.this) / (Spring.massOf(Spring.this) * 4.0f * Spring.stiffnessOf(Spring.this)));
            float naturalFrequency = (float) Math.sqrt(Spring.stiffnessOf(Spring.this) / Spring.massOf(Spring.this));
            float dampedFrequency = (float) Math.sqrt(1.0f - (dampingRatio * dampingRatio)) * naturalFrequency;
            float halfPeriod = 6.2831855f / dampedFrequency / 2.0f;
            // Phase from B/x0. Only when both are zero does 0/0 give NaN, meaning there is no
            // motion, so the duration is 0. x0 = 0 alone gives an infinite ratio and a phase of
            // ±π/2.
            float phaseShift = (float) Math.atan(this.initialVelocity / this.initialPosition);
            if (Float.isNaN(phaseShift)) {
                this.mDuration = 0.0f;
                return;
            }
            // A zero of x0·cos(ωt) + B·sin(ωt), from the phase plus π/2, reduced modulo π before
            // dividing by the frequency.
            float crossingTime = ((float) Math.acos(0.0d) + phaseShift) % 3.1415927f / this.frequency;
            float crossingVelocity = getVelocity(crossingTime);
            // Adding atan(ω_d/(ζ·ω_n)) to the phase moves from that zero to an extremum of the
            // decaying position; the loop below advances both times together.
            float peakPhase = (float) Math.atan(dampedFrequency / (dampingRatio * naturalFrequency));
            float peakTime = ((float) Math.acos(0.0d) + peakPhase + phaseShift) % 3.1415927f / dampedFrequency;
            float previousCrossing = 0.0f;
            int i = 0;
            // Skip half periods until the velocity at the crossing drops inside the threshold.
            while (Spring.isAboveThreshold(Spring.this, Math.abs(crossingVelocity), Spring.this.velocityThreshold, 0.0f) && i < 999.0f) {
                crossingTime += halfPeriod;
                crossingVelocity = getVelocity(crossingTime);
                previousCrossing += halfPeriod;
                peakTime += halfPeriod;
                i++;
            }
            // Hitting the cap, or a layout matching neither case below, reports -1.
            if (i >= 999.0f) {
                this.mDuration = -1.0f;
            } else if ((previousCrossing <= peakTime && peakTime < crossingTime) || previousCrossing == crossingTime) {
                this.mDuration = findRoot(peakTime, halfPeriod + peakTime);
            } else if (previousCrossing < crossingTime && crossingTime < peakTime) {
                this.mDuration = findRoot(Math.max(0.0f, peakTime - halfPeriod), peakTime);
            } else {
                this.mDuration = -1.0f;
            }
        }

        @Override
        public float getDuration() {
            return this.mDuration;
        }

        @Override
        public float findPeakTime() {
            // Recomputes the same ζ, ω_n and damped frequency as recompute from the spring's
            // current parameters, then returns the position at the first extremum time.
            float dampingRatio = (float) Math.sqrt(Spring.dampingOf(Spring.this) * Spring.dampingOf(Spring.this) / (Spring.massOf(Spring.this) * 4.0f * Spring.stiffnessOf(Spring.this)));
            float naturalFrequency = (float) Math.sqrt(Spring.stiffnessOf(Spring.this) / Spring.massOf(Spring.this));
            float dampedFrequency = (float) (naturalFrequency * Math.sqrt(1.0f - (dampingRatio * dampingRatio)));
            float phaseShift = (float) Math.atan(this.initialVelocity / this.initialPosition);
            float phaseOffset = (float) Math.atan(dampedFrequency / (dampingRatio * naturalFrequency));
            return getPosition((float) ((Math.acos(0.0d) + phaseOffset + phaseShift) % Math.PI / dampedFrequency));
        }

        @Override
        public float getMaxDisplacement() {
            float dampingRatio = (float) Math.sqrt(Spring.dampingOf(Spring.this) * Spring.dampingOf(Spring.this) / (Spring.massOf(Spring.this) * 4.0f * Spring.stiffnessOf(Spring.this)));
            float naturalFrequency = (float) Math.sqrt(Spring.stiffnessOf(Spring.this) / Spring.massOf(Spring.this));
            float dampedFrequency = (float) (naturalFrequency * Math.sqrt(1.0f - (dampingRatio * dampingRatio)));
            float phaseShift = (float) Math.atan(this.initialVelocity / this.initialPosition);
            float phaseOffset = (float) Math.atan(dampedFrequency / (dampingRatio * naturalFrequency));
            // Phase of the first extremum, which lies in [0, π); later extrema follow every π of
            // phase, one half period apart.
            float peakPhase = (float) ((Math.acos(0.0d) + phaseOffset + phaseShift) % Math.PI);

            float maxDispl = Math.abs(getPosition(peakPhase / dampedFrequency));
            int i = 0;
            // Visits extrema k = 0, 1, 2, …, keeping the largest |x|, and stops at the first one
            // at or past getDuration(); a duration of 0 or -1 stops it after the first visit.
            do {
                float time = (float) ((peakPhase + i * Math.PI) / dampedFrequency);
                float displ = Math.abs(getPosition(time));
                if (maxDispl < displ) {
                    maxDispl = displ;
                }
                if (!(time < getDuration())) {
                    break;
                }
                i++;
            } while (i < 999.0f);
            // Only 999 passes without reaching the duration give -1.
            if (i >= 999.0f) {
                return -1.0f;
            }
            return maxDispl;
        }
    }

    /**
     * mass is 1, stiffness is clamped to [1, 999] and damping to [1, 99]; no curve is built, so
     * the getters return 0 until startFrom, setTarget or restart runs.
     */
    public Spring(float stiffness, float damping) {
        super.setStartValue(0.001f);
        this.mass = 1.0f;
        this.stiffness = Math.min(Math.max(1.0f, stiffness), 999.0f);
        this.damping = Math.min(Math.max(1.0f, damping), 99.0f);
        this.curve = null;
        this.fromPosition = 0.0f;
        this.toPosition = 0.0f;
        this.fromVelocity = 0.0f;
        this.startMillis = 0;
    }

    /**
     * Same as the two-argument constructor, except that startValue goes to the superclass.
     */
    public Spring(float stiffness, float damping, float startValue) {
        super.setStartValue(startValue);
        this.mass = 1.0f;
        this.stiffness = Math.min(Math.max(1.0f, stiffness), 999.0f);
        this.damping = Math.min(Math.max(1.0f, damping), 99.0f);
        this.curve = null;
        this.fromPosition = 0.0f;
        this.toPosition = 0.0f;
        this.fromVelocity = 0.0f;
        this.startMillis = 0;
    }

    /**
     * Goes through restart, so this also rebuilds the curve from the current motion and resets
     * startMillis.
     */
    @Override
    public Spring setStartValue(float startValue) {
        return restart(this.mass, this.stiffness, this.damping, startValue);
    }

    /**
     * Passes the current valueThreshold as restart's startValue, so the superclass receives that
     * value again.
     */
    public Spring setDamping(float damping) {
        return restart(this.mass, this.stiffness, damping, this.valueThreshold);
    }

    /**
     * restart clamps mass between 1.0 and MAX_MASS = 1.0, so the stored mass stays 1.0; the curve
     * is still rebuilt and startMillis reset.
     */
    public void setMass(float mass) {
        restart(mass, this.stiffness, this.damping, this.valueThreshold);
    }

    public Spring setStiffness(float stiffness) {
        return restart(this.mass, stiffness, this.damping, this.valueThreshold);
    }

    public float getDamping() {
        return this.damping;
    }

    public float getStiffness() {
        return this.stiffness;
    }

    /**
     * Order matters: the parameters are clamped first, then position and velocity at the current
     * time are read from the old curve and old startMillis, and only then are the curve and
     * startMillis replaced. With no curve both reads give 0, so the new curve starts from
     * displacement -toPosition.
     */
    public Spring restart(float mass, float stiffness, float damping, float startValue) {
        super.setStartValue(startValue);
        this.mass = Math.min(Math.max(1.0f, mass), MAX_MASS);
        this.stiffness = Math.min(Math.max(1.0f, stiffness), 999.0f);
        this.damping = Math.min(Math.max(1.0f, damping), 99.0f);
        this.fromPosition = getPosition(-1.0f);
        this.fromVelocity = getVelocity(-1.0f);
        this.curve = createCurve(this.fromPosition - this.toPosition, this.fromVelocity);
        this.startMillis = SystemClock.elapsedRealtime();
        return this;
    }

    // Picks the motion model from the sign of the discriminant of m*x'' + c*x' + k*x = 0.
    public Curve createCurve(float startPosition, float startVelocity) {
        float discriminant = (this.damping * this.damping) - (4.0f * this.mass * this.stiffness);
        // c compares damping² with 4·mass·stiffness exactly; only an exact float tie, such as
        // stiffness 100 with damping 20 (400 = 400), gives the critically damped curve.
        int c = Float.compare(this.damping * this.damping, 4.0f * this.mass * this.stiffness);

        if (c == 0) {
            float decayRate = (-this.damping) / (this.mass * 2.0f);
            // B = v0 - λ·x0 makes the derivative at t = 0 equal the start velocity.
            return new CriticallyDampedCurve(startPosition, startVelocity - (decayRate * startPosition), decayRate);
        } else if (c > 0) {
            float rateA = (float) (((-this.damping) - Math.sqrt(discriminant)) / (this.mass * 2.0f));
            float rateB = (float) (((-this.damping) + Math.sqrt(discriminant)) / (this.mass * 2.0f));
            // Solves amplitudeA + amplitudeB = x0 and rateA·amplitudeA + rateB·amplitudeB = v0; x0
            // = 1, v0 = 0, rateA ≈ -8.873 and rateB ≈ -1.127 give amplitudeB ≈ 8.873/7.746 ≈
            // 1.1455.
            float amplitudeB = (startVelocity - (rateA * startPosition)) / (rateB - rateA);
            return new OverdampedCurve(startPosition - amplitudeB, amplitudeB, rateA, rateB);
        } else {
            // The defaults give √(3200 - 225)/2 ≈ 27.27 rad/s and decayRate = -7.5; the sine
            // coefficient (v0 - λ·x0)/ω makes the start velocity match.
            float dampedFrequency = (float) (Math.sqrt((4.0f * this.mass * this.stiffness) - (this.damping * this.damping)) / (this.mass * 2.0f));
            float decayRate = (-this.damping) / (this.mass * 2.0f);
            return new UnderdampedCurve(startPosition, (startVelocity - (decayRate * startPosition)) / dampedFrequency, dampedFrequency, decayRate);
        }
    }

    @Override
    public float getPosition(float time) {
        // A negative time means now: seconds elapsed since startMillis on the elapsedRealtime
        // clock.
        if (time < 0.0f) {
            time = (float) ((SystemClock.elapsedRealtime() - this.startMillis) / 1000.0);
        }
        // The curve works in displacement from the target, so toPosition is added back; velocity
        // and acceleration need no offset.
        return this.curve != null ? this.toPosition + this.curve.getPosition(time) : 0.0f;
    }

    @Override
    public float getVelocity(float time) {
        if (time < 0.0f) {
            time = (float) ((SystemClock.elapsedRealtime() - this.startMillis) / 1000.0);
        }
        return this.curve != null ? this.curve.getVelocity(time) : 0.0f;
    }

    @Override
    public float getAcceleration(float time) {
        if (time < 0.0f) {
            time = (float) ((SystemClock.elapsedRealtime() - this.startMillis) / 1000.0);
        }
        return this.curve != null ? this.curve.getAcceleration(time) : 0.0f;
    }

    @Override
    public float getX() {
        return getPosition(-1.0f);
    }

    @Override
    public float getVelocity() {
        return getVelocity(-1.0f);
    }

    @Override
    public float getAcceleration() {
        return getAcceleration(-1.0f);
    }

    @Override
    public float getDurationMillis() {
        if (this.curve == null) {
            return 0.0f;
        }
        float duration = this.curve.getDuration();
        // Only an exact -1 becomes DEFAULT_DURATION_MS; any other value is scaled from seconds, so
        // 0.42 s gives 420 ms.
        return Float.compare(duration, -1.0f) == 0 ? 500.0f : duration * 1000.0f;
    }

    /**
     * Returns the curve's findPeakTime result, which is a position value, or 0 without a curve.
     */
    public float getPeakTime() {
        if (this.curve != null) {
            return this.curve.findPeakTime();
        }
        return 0.0f;
    }

    @Override
    public float getMaxDisplacement() {
        if (this.curve != null) {
            return this.curve.getMaxDisplacement();
        }
        return 0.0f;
    }

    public Spring startFrom(float startValue) {
        // Clamps to ±99999, then parks the spring at that value with zero velocity and a fresh
        // startMillis.
        float startValue2 = Math.min(99999.0f, Math.max(-99999.0f, startValue));
        this.startMillis = SystemClock.elapsedRealtime();
        this.fromPosition = 0.0f;
        this.toPosition = startValue2;
        this.fromVelocity = 0.0f;
        // StaticCurve reports 0 displacement, so getPosition returns the start value until another
        // curve replaces it.
        this.curve = new StaticCurve();
        return this;
    }

    @Override
    public boolean isSettled() {
        return isSettled(-1.0f);
    }

    @Override
    public boolean isSettled(float time) {
        // Here a negative time is measured from getStartTime() rather than from startMillis.
        if (time < 0.0f) {
            time = (float) ((SystemClock.elapsedRealtime() - getStartTime()) / 1000.0);
        }
        // Both bands are open, and both use valueThreshold, including the velocity band around
        // zero.
        return isWithin(getPosition(time), this.toPosition, this.valueThreshold) && isNearZero(getVelocity(time), this.valueThreshold);
    }

    @Override
    public boolean isSettledAt(float position, float velocity) {
        // Unlike isSettled, velocity is tested against velocityThreshold; both comparisons are
        // strict.
        return ((double) Math.abs(velocity)) < this.velocityThreshold && ((double) Math.abs(position - this.toPosition)) < this.valueThreshold;
    }

    private boolean isNearZero(float value, float threshold) {
        return isWithin(value, 0.0f, threshold);
    }

    private boolean isWithin(float value, float center, float threshold) {
        // Open interval (center - threshold, center + threshold); a value exactly on an edge is
        // outside.
        return value > center - threshold && value < center + threshold;
    }

    private boolean isAbove(float value, float limit, float threshold) {
        // Every caller passes a threshold of 0, so this and isBelow reduce to value > limit and
        // value < limit.
        return value > limit - threshold;
    }

    private boolean isBelow(float value, float limit, float threshold) {
        return value < limit - threshold;
    }

    public Spring setTarget(float targetPosition, float targetVelocity, long startTime) {
        float targetPosition2 = Math.min(99999.0f, Math.max(-99999.0f, targetPosition));
        float targetVelocity2 = Math.min(99999.0f, Math.max(-99999.0f, targetVelocity));
        // startTime is an elapsedRealtime timestamp in milliseconds; 0 or less means now.
        if (startTime <= 0) {
            startTime = SystemClock.elapsedRealtime();
        }
        // Nothing changes when the target is the same and no velocity is imposed.
        if (targetPosition2 == this.toPosition && isNearZero(targetVelocity2, this.valueThreshold)) {
            return this;
        }
        // Without a curve the motion starts from the old toPosition with the given velocity.
        float startPosition = this.toPosition;
        float startVelocity = targetVelocity2;
        if (this.curve != null) {
            // A near-zero target velocity counts as none, and the old curve's velocity at
            // startTime is carried over instead.
            if (isNearZero(startVelocity, this.valueThreshold)) {
                startVelocity = this.curve.getVelocity((startTime - this.startMillis) / 1000.0f);
            }
            float offset = this.curve.getPosition((startTime - this.startMillis) / 1000.0f);
            if (isNearZero(startVelocity, this.valueThreshold)) {
                startVelocity = 0.0f;
            }
            // Offsets inside valueThreshold snap to 0. With toPosition 0, an old offset of 40 and
            // target 100, startPosition is 40 and the new curve starts at displacement -60.
            startPosition = (isNearZero(offset, this.valueThreshold) ? 0.0f : offset) + this.toPosition;
            // Also returns unchanged when the spring is already at the new target and at rest.
            if (isNearZero(startPosition - targetPosition2, this.valueThreshold) && isNearZero(startVelocity, this.valueThreshold)) {
                return this;
            }
        }
        this.toPosition = targetPosition2;
        this.fromPosition = startPosition;
        this.fromVelocity = startVelocity;
        this.curve = createCurve(startPosition - this.toPosition, startVelocity);
        this.startMillis = startTime;
        return this;
    }

    /**
     * Static accessors through which the inner curves read the spring's parameters, with the
     * Spring passed explicitly.
     */
    public static float dampingOf(Spring spring) {
        return spring.damping;
    }

    public static float massOf(Spring spring) {
        return spring.mass;
    }

    public static float stiffnessOf(Spring spring) {
        return spring.stiffness;
    }

    /**
     * isAboveThreshold(s, a, b, c) is a > b - c, and isBelowThreshold is a < b - c.
     */
    public static boolean isAboveThreshold(Spring spring, float a, float b, float c) {
        return spring.isAbove(a, b, c);
    }

    public static boolean isBelowThreshold(Spring spring, float a, float b, float c) {
        return spring.isBelow(a, b, c);
    }
}
