/*
 * Declares a deprecated abstract ParameterBag implementation with signatures only. Its constructor
 * and each overridden method throw RuntimeException("Stub!"), so none of the text, flag, put or
 * get calls can return a value.
 */
package unnamed;

@Deprecated
public abstract class BaseSettingsEditor implements ParameterBag {
	/**
	 * Because this throws, a subclass constructor's implicit super() call also fails, so no
	 * instance of any subclass can be created.
	 */
	public BaseSettingsEditor() {
		throw new RuntimeException("Stub!");
	}
	@Override
	public boolean hasText(String name) {
		throw new RuntimeException("Stub!");
	}
	@Override
	public boolean hasFlag(String name) {
		throw new RuntimeException("Stub!");
	}
	@Override
	public ParameterBag putDouble(String name, double value) {
		throw new RuntimeException("Stub!");
	}
	@Override
	public ParameterBag putInt(String name, int value) {
		throw new RuntimeException("Stub!");
	}
	@Override
	public ParameterBag putLong(String name, long value) {
		throw new RuntimeException("Stub!");
	}
	@Override
	public ParameterBag putBoolean(String name, boolean value) {
		throw new RuntimeException("Stub!");
	}
	@Override
	public double getDouble(String name, double defaultValue) {
		throw new RuntimeException("Stub!");
	}
	@Override
	public long getLong(String name, long defaultValue) {
		throw new RuntimeException("Stub!");
	}
	@Override
	public int getInt(String name, int defaultValue) {
		throw new RuntimeException("Stub!");
	}
	@Override
	public boolean getBoolean(String name, boolean defaultValue) {
		throw new RuntimeException("Stub!");
	}
}
