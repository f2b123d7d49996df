/*
 * String key/value parameters, keyed by a raw string or by a TrackingParameter's toString. Each
 * method except the copy constructor locks the instance. Typed put methods turn numbers into
 * strings and pass through set. So a null value removes the key, and an empty string leaves the
 * map as it was. The IfAbsent variants write only when the key is missing, and mutators return
 * this for chaining.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;

public class StringParams {

	public static final int DEFAULT_CAPACITY = 14;

	public final HashMap<String, String> values = new HashMap<String, String>(DEFAULT_CAPACITY);

	public StringParams() {
	}



	/**
	 * Reads the other instance's map without taking its lock.
	 */
	public StringParams(StringParams params) {
		this.values.putAll(params.values);
	}

	public synchronized StringParams put(@NonNull TrackingParameter parameter, String value) {
		set(parameter.toString(), value);
		return this;
	}

	public synchronized boolean contains(@NonNull TrackingParameter parameter) {
		return values.containsKey(parameter.toString());
	}

	public StringParams putAll(@NonNull StringParams other) {
		// Copies the other map under its own lock first, then locks this one, so the two locks are
		// never held together.
		Map<String, String> copy = other.toMap();
		synchronized (this) {
			values.putAll(copy);
		}
		return this;
	}

	@Nullable
	public synchronized String get(@NonNull String key) {
		return values.get(key);
	}

	public synchronized boolean isEmpty() {
		return values.isEmpty();
	}

	public synchronized StringParams set(@NonNull String key, String value) {
		// Example: after set("a", "x"), calling set("a", "") keeps "x", while set("a", null)
		// removes "a".
		if (null == value) {
			values.remove(key);
		} else if (value.length() > 0) {
			values.put(key, value);
		}
		return this;
	}

	public synchronized Map<String, String> toMap() {
		// Returns a fresh copy, so callers can change it without affecting this instance.
		return new HashMap<>(values);
	}

	public synchronized StringParams putIntIfAbsent(@NonNull TrackingParameter parameter, int value) {
		return putIfAbsent(parameter, String.valueOf(value));
	}

	public synchronized StringParams putInt(@NonNull TrackingParameter parameter, int value) {
		put(parameter, Integer.toString(value));
		return this;
	}

	public synchronized StringParams putFloatIfAbsent(@NonNull TrackingParameter parameter, float value) {
		return putIfAbsent(parameter, String.valueOf(value));
	}

	public synchronized StringParams putLongIfAbsent(@NonNull TrackingParameter parameter, long value) {
		return putIfAbsent(parameter, String.valueOf(value));
	}

	public synchronized StringParams putFloat(@NonNull TrackingParameter parameter, float value) {
		put(parameter, Float.toString(value));
		return this;
	}

	public synchronized StringParams putIfAbsent(@NonNull TrackingParameter parameter, String value) {
		// The check and the put run under one (reentrant) lock, so no other thread can insert the
		// key in between.
		if (!contains(parameter)) {
			put(parameter, value);
		}
		return this;
	}

	public synchronized StringParams putDouble(@NonNull TrackingParameter parameter, double value) {
		put(parameter, Double.toString(value));
		return this;
	}

	public synchronized StringParams putLong(@NonNull TrackingParameter parameter, long value) {
		put(parameter, Long.toString(value));
		return this;
	}

	public synchronized String getString(@NonNull TrackingParameter parameter) {
		return values.get(parameter.toString());
	}
}
