/*
 * Mutable box around one float, starting at 0.0f unless the constructor sets a value.
 */
package unnamed;

public final class FloatHolder {

    public float mValue = 0.0f;

    public FloatHolder() {
    }

    public FloatHolder(float value) {
        setValue(value);
    }

    public float getValue() {
        return mValue;
    }

    public void setValue(float value) {
        mValue = value;
    }
}
