/*
 * Wraps an Android Intent in a SafeIntent and exposes it through one object. Getters read the
 * action and extras from the wrapped intent, while setAction, putExtras and every putExtra
 * overload write to it and return this builder so that calls can be chained, as in new
 * IntentBuilder(action).putExtra("id", 5).putExtra("name", "a"). Reads and writes share the same
 * intent, so a value put earlier is seen by a later getter on the same builder.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.hvi.ability.component.security.SafeIntent;

import java.io.Serializable;

/**
 * Building and safely parsing an Android intent.
 *
 */
public class IntentBuilder {
    /**
     * This is the wrapped intent that every method reads from or writes to. It is public and not
     * final, so a caller may replace it, and all later calls then use the new one.
     */
    public SafeIntent intent;

    /**
     * Starts from an empty Intent with no action set; call setAction later if one is needed.
     */
    public IntentBuilder() {
        intent = new SafeIntent(new Intent());
    }

    /**
     * Starts from an Intent that carries the given action, which getAction and hasAction then
     * report.
     */
    public IntentBuilder(String action) {
        intent = new SafeIntent(new Intent(action));
    }

    public String getAction() {
        return intent.getAction();
    }

    /**
     * Compares the given action with the wrapped intent's action. A null argument returns false at
     * once, and because equals is called on the argument, a null intent action also gives false
     * rather than an exception.
     */
    public boolean hasAction(String action) {
        if (action == null) {
            return false;
        }
        return action.equals(getAction());
    }

    public boolean[] getBooleanArrayExtra(String name) {
        return intent.getBooleanArrayExtra(name);
    }

    /**
     * Getters that take defaultValue pass it on to the wrapped intent; under the Intent API that
     * value comes back when no extra of that name is stored. Getters without a default pass only
     * the name.
     */
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        return intent.getBooleanExtra(name, defaultValue);
    }

    public Bundle getBundleExtra(String name) {
        return intent.getBundleExtra(name);
    }

    public byte[] getByteArrayExtra(String name) {
        return intent.getByteArrayExtra(name);
    }

    public byte getByteExtra(String name, byte defaultValue) {
        return intent.getByteExtra(name, defaultValue);
    }

    public char[] getCharArrayExtra(String name) {
        return intent.getCharArrayExtra(name);
    }

    public char getCharExtra(String name, char defaultValue) {
        return intent.getCharExtra(name, defaultValue);
    }

    public CharSequence[] getCharSequenceArrayExtra(String name) {
        return intent.getCharSequenceArrayExtra(name);
    }

    public CharSequence getCharSequenceExtra(String name) {
        return intent.getCharSequenceExtra(name);
    }

    public double[] getDoubleArrayExtra(String name) {
        return intent.getDoubleArrayExtra(name);
    }

    public double getDoubleExtra(String name, double defaultValue) {
        return intent.getDoubleExtra(name, defaultValue);
    }

    public Bundle getExtras() {
        return intent.getExtras();
    }

    public float[] getFloatArrayExtra(String name) {
        return intent.getFloatArrayExtra(name);
    }

    public float getFloatExtra(String name, float defaultValue) {
        return intent.getFloatExtra(name, defaultValue);
    }

    public int[] getIntArrayExtra(String name) {
        return intent.getIntArrayExtra(name);
    }

    public int getIntExtra(String name, int defaultValue) {
        return intent.getIntExtra(name, defaultValue);
    }

    public long[] getLongArrayExtra(String name) {
        return intent.getLongArrayExtra(name);
    }

    public long getLongExtra(String name, long defaultValue) {
        return intent.getLongExtra(name, defaultValue);
    }

    public Parcelable[] getParcelableArrayExtra(String name) {
        return intent.getParcelableArrayExtra(name);
    }

    /**
     * T is inferred from the caller's target type and is not checked here, so assigning the result
     * to the wrong Parcelable type fails at the caller with a ClassCastException.
     */
    public <T extends Parcelable> T getParcelableExtra(String name) {
        return intent.getParcelableExtra(name);
    }

    public Serializable getSerializableExtra(String name) {
        return intent.getSerializableExtra(name);
    }

    public short[] getShortArrayExtra(String name) {
        return intent.getShortArrayExtra(name);
    }

    public short getShortExtra(String name, short defaultValue) {
        return intent.getShortExtra(name, defaultValue);
    }

    public String[] getStringArrayExtra(String name) {
        return intent.getStringArrayExtra(name);
    }

    public String getStringExtra(String name) {
        return intent.getStringExtra(name);
    }

    /**
     * Java picks the overload at compile time from the argument's static type. A String goes to
     * the String overload rather than CharSequence or Serializable. An int[] goes to the int[]
     * overload even though arrays are Serializable, and a Bundle goes to the Bundle overload even
     * though it is Parcelable.
     */
    public IntentBuilder putExtra(String name, boolean value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, byte value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, char value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, short value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, int value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, long value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, float value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, double value) {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * A bare null literal matches several reference overloads at once and does not compile; cast
     * it, for example (String) null, to pick one.
     */
    public IntentBuilder putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, CharSequence value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, Parcelable value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, Parcelable[] value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, Serializable value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, boolean[] value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, byte[] value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, short[] value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, char[] value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, int[] value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, long[] value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, float[] value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, double[] value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, String[] value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, CharSequence[] value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, Bundle value) {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * Replaces the action, which changes what getAction and hasAction report from then on.
     */
    public IntentBuilder setAction(String action) {
        intent.setAction(action);
        return this;
    }

    /**
     * Copies all entries of extras into the wrapped intent in one call and returns this builder,
     * like the putExtra overloads.
     */
    public IntentBuilder putExtras(Bundle extras) {
        intent.putExtras(extras);
        return this;
    }
}
