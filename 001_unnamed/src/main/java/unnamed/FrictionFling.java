/*
 * Fling animation that slows a value with exponential friction until its velocity drops below a
 * threshold or the value reaches a bound. The PropertyHost base holds the current value, velocity
 * and bounds. Each advanceFrame passes these to the nested Decelerator, copies back its result and
 * clamps it to the bounds. Friction and threshold are stored scaled, by -4.2 and 62.5
 * respectively.
 */
package unnamed;

/**
 * 带摩擦衰减的惯性滑动动画
 */
public final class FrictionFling extends PropertyHost<FrictionFling>{

    /**
     * 衰减运算
     */
    public final Decelerator decelerator ;

    public FrictionFling(MutableFloat target) {
        super(target);
        decelerator = new Decelerator() ;
        // The base value threshold becomes a velocity threshold, for example 1 becomes 62.5, below
        // which motion counts as stopped.
        decelerator.setVelocityThreshold(getValueThreshold());
    }

    @Override
    public boolean isFinished(float value, float velocity) {
        return value >= mMaxValue || value <= mMinValue || decelerator.isInRange(value, velocity);
    }

    @Override
    public float getPosition(float value, float velocity) {
        // Returns velocity times the negative internal friction, which is the rate at which
        // velocity decays.
        return decelerator.scale(value, velocity);
    }

    public float getFriction(){
        return decelerator.getFriction();
    }

    @Override
    public void setVelocityThreshold(float threshold) {
        decelerator.setVelocityThreshold(threshold);
    }

    @Override
    public boolean advanceFrame(long timeElapsed) {
        // result is one shared object that every call reuses, so its fields are copied out at
        // once.
        PropertyHost.FrameState result = decelerator.advance(mValue , mVelocity , timeElapsed);
        mValue = result.mValue ;
        mVelocity = result.mVelocity ;
        // Crossing either bound snaps the value onto it and ends the animation.
        if(mValue < mMinValue){
            // 最小边界值 修正
            mValue = mMinValue ;
            return true ;
        }
        if(mValue > mMaxValue){
            // 最大边界值 修正
            mValue = mMaxValue ;
            return true ;
        }

        return isFinished(mValue , mVelocity);
    }

    /**
     * 按摩擦系数做指数衰减
     */
    static final class Decelerator implements FloatPairOp {
        public static final float FRICTION_SCALE = -4.2F ;

        public static final float THRESHOLD_SCALE = 62.5F ;

        public float velocityThreshold ;
        /**
         * The default of -4.2 equals a public friction of 1, and it stays negative so that exp
         * shrinks velocity.
         */
        public float friction = FRICTION_SCALE ;
        public final PropertyHost.FrameState result = new PropertyHost.FrameState();

        /**
         * 计算经过 deltaT 毫秒后的值和速度
         */
        public PropertyHost.FrameState advance(float value, float velocity, long deltaT) {
            // v(t) = v0·e^(f·t) with t in seconds; for example, v0 = 1000, f = -4.2 and 16 ms give
            // about 935.
            result.mVelocity = (float) (velocity * Math.exp((deltaT/1000f) * friction));

            // This is the integral of that velocity, x0 + (v0/f)(e^(f·t) - 1); the same 16 ms step
            // moves the value about 15.5.
            result.mValue = (float) (value - (velocity / friction) +
                    (velocity / friction) *
                            Math.exp(friction * deltaT / 1000f)) ;

            // Below the threshold the velocity is zeroed, so isFinished and callers see the motion
            // as stopped.
            if(isInRange(result.mValue , result.mVelocity)){
                result.mVelocity = 0 ;
            }

            return result ;
        }

        @Override
        public float scale(float currentValue, float velocity) {

            return velocity * friction ;
        }

        public float getFriction(){
            return friction/FRICTION_SCALE ;
        }

        public void setFriction(float value){
            friction = value * FRICTION_SCALE ;
        }

        public void setVelocityThreshold(float value) {
            velocityThreshold = value * THRESHOLD_SCALE ;
        }

        @Override
        public boolean isInRange(float value, float velocity) {
            return Math.abs(velocity) < velocityThreshold ;
        }

    }



    public FrictionFling setFriction(float friction) {
        // Zero would divide by zero in advance, and a negative value would make velocity grow
        // instead of decay.
        if(friction <=0 ){
            throw new IllegalArgumentException(
                    "Friction must be positive");
        }
        decelerator.setFriction(friction);
        return this;
    }


    @Override
    public FrictionFling setStartValue(float startValue) {

        super.setStartValue(startValue) ;

        return this ;
    }

    @Override
    public FrictionFling setEndValue(float endValue) {

        super.setEndValue(endValue) ;

        return this ;
    }

    @Override
    public FrictionFling setValueScale(float scale) {

        super.setValueScale(scale) ;

        return this;
    }

    public <K> FrictionFling(K object, FloatProperty3<K> property) {
        super(object, property);
        decelerator = new Decelerator();
        decelerator.setVelocityThreshold(getValueThreshold());
    }

}
