/*
 * Spring stepped by elapsed time, sampled at the running total in seconds.
 */
package unnamed;

/**
 * 时间采样
 */
public class TimeSampler extends Spring {
    public float elapsedSeconds = 0.0F;
    public final PhysicsAnimation.AnimationState sample = new PhysicsAnimation.AnimationState();

    public TimeSampler(float finalPosition, float stiffness) {
        super(finalPosition, stiffness);
    }

    /**
     * @param millis 增加的毫秒值
     */
    public PhysicsAnimation.AnimationState advance(long millis) {
        //总数累加
        this.elapsedSeconds += (float) millis;
        //毫秒转为秒
        float seconds = this.elapsedSeconds / 1000.0F;
        // Three calls of 16 give 48 ms, sampled at 0.048 s; the one sample object is overwritten
        // and returned each time.
        this.sample.mValue = this.getPosition(seconds);
        this.sample.velocity = this.getVelocity(seconds);
        return this.sample;
    }
}
