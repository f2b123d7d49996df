/*
 * Fling animation built on ModelAnimation around a FlingModel seeded with the start value and
 * start velocity. Its friction and velocity setters return this, so calls can be chained.
 */
package unnamed;

public class FlingAnimation2 extends ModelAnimation<FlingModel> {
    public <K> FlingAnimation2(K target, FloatProperty2<K> property, float startValue, float startVelocity) {
        super(target, property, new FlingModel(startValue, startVelocity));
        // Copies the animation's value threshold into the freshly created model, so both work from
        // the same threshold.
        getModel().setValueThreshold(getValueThreshold());
    }

    public FlingAnimation2 setFriction(float friction) {
        ((FlingModel) this.model).setFriction(friction);
        return this;
    }

    @Override
    public void prepareModel() {
        this.model.prepare();
    }

    public FlingAnimation2 setVelocity2(float initialVelocity) {
        ((FlingModel) this.model).setVelocity(initialVelocity);
        return this;
    }
}
